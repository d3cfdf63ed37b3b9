package app.status.adapter;

import android.view.View;

/**
 * Share button: goes through the download helper first and shares from its callback.
 */
public class ShareClickListener2 implements View.OnClickListener {

        public final GifAdapter owner;

        public final int position;

        public ShareClickListener2(GifAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            try {
                GifAdapter.getDownloadHelper(owner).perform(
                        GifAdapter.getActivity(owner),
                        new ShareFallbackCallback(this));
            } catch (Exception e) {
                owner.shareToPackage(Integer.valueOf(position), "com.android.all");
            }
        }

    }
