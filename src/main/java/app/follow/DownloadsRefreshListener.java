/*
 * Pull-to-refresh handler for the downloads list; it runs loadDownloads again, which rescans
 * storage and clears the spinner itself.
 */
package app.follow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class DownloadsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DownloadsFragment fragment;

    public DownloadsRefreshListener(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadDownloads();
    }
}
