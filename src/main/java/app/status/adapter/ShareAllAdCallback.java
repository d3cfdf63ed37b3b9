/*
 * Runs when the ad helper invokes it and shares the listener's status through the adapter with the
 * general share target tag.
 */
package app.status.adapter;

import app.status.callback.ActionCallback;

public class ShareAllAdCallback implements ActionCallback {
    public final ShareAllClickListener source;

    public ShareAllAdCallback(ShareAllClickListener source) {
        this.source = source;
    }

    @Override
    public void onAction() {
        StatusAdapter.shareStatus(source.adapter, source.position, "com.android.all");
    }
}
