/*
 * Handles a pull-to-refresh on AllGIFFragment: it empties the fragment's statuses, redraws the
 * adapter, zeroes the ad counter and page, allows more pages again and then reloads.
 */
package app.follow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draravex.video.status.downloader.ui.fragement.AllGIFFragment;

public class AllGifRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final AllGIFFragment fragment;

    public AllGifRefreshListener(AllGIFFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        AllGIFFragment.getStatuses(this.fragment).clear();
        AllGIFFragment.getAdapter(this.fragment).notifyDataSetChanged();
        AllGIFFragment.setAdCounter(this.fragment, 0);
        AllGIFFragment.setPage(this.fragment, 0);
        AllGIFFragment.setHasMore(this.fragment, true);
        // This call comes last, so the reload sees page 0 and a zero ad counter.
        AllGIFFragment.reloadStatuses(this.fragment);
    }
}
