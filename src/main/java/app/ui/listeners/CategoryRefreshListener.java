package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draravex.video.status.downloader.ui.activities.CategoryActivity;

/**
 * Pull-to-refresh handler that restarts the category list from scratch.
 */
public class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final CategoryActivity activity;

    public CategoryRefreshListener( CategoryActivity categoryActivity) {
        this.activity = categoryActivity;
    }

    @Override
    public void onRefresh() {
        // The list is emptied and page and ad counter reset to 0 before reloading, so the reload
        // starts at the first batch. canLoadMore is set true so paging can run again.
        CategoryActivity.getStatuses(this.activity).clear();
        CategoryActivity.setPage(this.activity, 0);
        CategoryActivity.setAdCounter(this.activity, 0);
        CategoryActivity.setCanLoadMore(this.activity, true);
        this.activity.reloadStatuses();
    }
}
