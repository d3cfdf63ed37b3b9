/*
 * Pull-to-refresh handler for the all-video list. It empties and redraws the shared list, zeroes
 * the ad counter and page, turns loading back on and requests the first page again.
 */
package app.follow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draravex.video.status.downloader.ui.fragement.AllVideoFragment;

public class AllVideoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final AllVideoFragment fragment;

    public AllVideoRefreshListener(AllVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        AllVideoFragment.getStatuses(fragment).clear();
        // The adapter is notified right after clearing, so it never shows rows the list no longer
        // holds.
        AllVideoFragment.getAdapter(fragment).notifyDataSetChanged();
        AllVideoFragment.setAdCounter(fragment, 0);
        AllVideoFragment.setPage(fragment, 0);
        AllVideoFragment.setHasMore(fragment, true);
        AllVideoFragment.reloadStatuses(fragment);
    }
}
