package app.status.adapter;

import app.status.callback.ActionCallback;

public class GifShareCallback implements ActionCallback {

        public final GifShareClickListener owner;

        public GifShareCallback(GifShareClickListener owner) {
            this.owner = owner;
        }

        @Override
        public void onAction() {
            // Called back by the action helper; shares this position using the generic target
            // string.
            owner.owner.shareToPackage(Integer.valueOf(owner.position), "com.android.all");
        }

    }
