/*
 * Runs once the download helper calls onAction, and calls the adapter's shareToPackage for the
 * row. It holds only the click listener, which carries both the adapter and the position.
 */
package app.status.adapter;

import app.status.callback.ActionCallback;

public class GifShareCallback implements ActionCallback {

        public final GifShareClickListener clickListener;

        public GifShareCallback(GifShareClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onAction() {
            // Called back by the download helper; shares this position using the generic target
            // string.
            clickListener.owner.shareToPackage(Integer.valueOf(clickListener.position), "com.android.all");
        }

    }
