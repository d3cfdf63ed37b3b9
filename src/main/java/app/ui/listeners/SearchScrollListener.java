package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.draravex.video.status.downloader.ui.activities.SearchActivity;

/**
 * Asks for more search results when the user scrolls down to the end of the list.
 */
public class SearchScrollListener extends RecyclerView.OnScrollListener {

    public final SearchActivity activity;

    public SearchScrollListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward or sideways scrolls (dy <= 0) never load more.
        if (dy > 0) {
            SearchActivity.setFirstVisible(this.activity, SearchActivity.getLayoutManager(this.activity).findFirstVisibleItemPosition());
            SearchActivity.setVisibleCount(this.activity, SearchActivity.getLayoutManager(this.activity).getChildCount());
            SearchActivity.setTotalCount(this.activity, SearchActivity.getLayoutManager(this.activity).getItemCount());

            // The canLoadMore flag is set false before loadMore. This blocks further requests until
            // something sets it true again. With 5 visible items from 15 of 20, the sum 20 reaches
            // the total and a load starts.
            if (SearchActivity.getCanLoadMore(this.activity)) {
                if (SearchActivity.getVisibleCount(this.activity) + SearchActivity.getFirstVisible(this.activity) >= SearchActivity.getTotalCount(this.activity)) {
                    SearchActivity.setCanLoadMore(this.activity, false);
                    this.activity.loadMore();
                }
            }
        }
    }
}
