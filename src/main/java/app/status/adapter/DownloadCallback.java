/*
 * Once the download helper invokes it, passes the listener's adapter and position to
 * StatusAdapter.shareStatus with the target string "com.android.all".
 */
package app.status.adapter;

import app.status.callback.ActionCallback;

public class DownloadCallback implements ActionCallback {

    public final DownloadClickListener parent;

    public DownloadCallback(DownloadClickListener clickListener) {
        this.parent = clickListener;
    }

    @Override
    public void onAction() {
        StatusAdapter.shareStatus(parent.adapter,parent.position, "com.android.all");
    }
}
