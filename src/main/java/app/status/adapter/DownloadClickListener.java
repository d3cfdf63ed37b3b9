/*
 * Click handler that routes through the adapter's download helper with a DownloadCallback, so both
 * paths end in StatusAdapter.shareStatus for the same position.
 */
package app.status.adapter;

import android.view.View;

public class DownloadClickListener implements View.OnClickListener {

    public final int position;
    public final StatusAdapter adapter;

    public DownloadClickListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            adapter.getDownloadHelper().download(adapter.getActivity(), new DownloadCallback(DownloadClickListener.this));
        } catch(Exception ex) {
            // If the helper call throws, shareStatus runs directly, so the click still acts
            // without the helper.
            StatusAdapter.shareStatus(adapter,position,"com.android.all");
        }
    }
}
