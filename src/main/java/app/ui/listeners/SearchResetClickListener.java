package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.SearchActivity;

/**
 * Clears the search and starts again from the first batch.
 */
public class SearchResetClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchResetClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onClick(View v) {
        // The statuses are emptied, ad counter and page reset to 0, then canLoadMore is set
        // true so paging can start again.
        SearchActivity.getStatuses(this.activity).clear();
        SearchActivity.setAdCounter(this.activity, 0);
        SearchActivity.setPage(this.activity, 0);
        SearchActivity.setCanLoadMore(this.activity, true);
        this.activity.reloadStatuses();
    }
}
