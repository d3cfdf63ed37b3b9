package app.status.adapter;

import app.status.callback.ActionCallback;

public class ShareFallbackCallback implements ActionCallback {

        public final ShareClickListener2 owner;

        public ShareFallbackCallback(ShareClickListener2 owner) {
            this.owner = owner;
        }

        @Override
        public void onAction() {
            // Called back by the download helper; shares this position using the generic target
            // string.
            owner.owner.shareToPackage(Integer.valueOf(owner.position), "com.android.all");
        }

    }
