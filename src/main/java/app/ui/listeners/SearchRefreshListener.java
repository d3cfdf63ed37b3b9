package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draravex.video.status.downloader.ui.activities.SearchActivity;

/**
 * Restarts search results from scratch on pull-to-refresh.
 */
public class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final SearchActivity activity;

    public SearchRefreshListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onRefresh() {
        // The statuses are cleared, and the ad counter and page reset to 0, before
        // reloading. canLoadMore is set true so scroll paging can resume.
        SearchActivity.getStatuses(this.activity).clear();
        SearchActivity.setAdCounter(this.activity, 0);
        SearchActivity.setPage(this.activity, 0);
        SearchActivity.setCanLoadMore(this.activity, true);
        this.activity.reloadStatuses();
    }
}
