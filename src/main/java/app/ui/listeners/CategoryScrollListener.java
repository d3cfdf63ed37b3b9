/*
 * Drives endless scrolling for CategoryActivity by reading the layout manager's positions on each
 * downward scroll and calling loadMore once the last item comes into view.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.draravex.video.status.downloader.ui.activities.CategoryActivity;

public class CategoryScrollListener extends RecyclerView.OnScrollListener {

    public final CategoryActivity activity;

    public CategoryScrollListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward or purely sideways scrolls (dy <= 0) are ignored, so scrolling back up never
        // starts a load.
        if (dy > 0) {
            CategoryActivity.setPastVisibleItems(activity, CategoryActivity.getLayoutManager(activity).findFirstVisibleItemPosition());
            CategoryActivity.setVisibleItemCount(activity, CategoryActivity.getLayoutManager(activity).getChildCount());
            CategoryActivity.setTotalItemCount(activity, CategoryActivity.getLayoutManager(activity).getItemCount());

            if (CategoryActivity.getCanLoadMore(activity)) {
                // Example: first visible item 15 plus 5 visible children gives 20, which is >= a
                // total of 20, so the next page is requested.
                if (CategoryActivity.getPastVisibleItems(activity) + CategoryActivity.getVisibleItemCount(activity) >= CategoryActivity.getTotalItemCount(activity)) {
                    // Clearing the flag before loadMore stops the scroll events that follow from
                    // firing duplicate requests. This listener never sets it back to true.
                    CategoryActivity.setCanLoadMore(activity, false);
                    activity.loadMore();
                }
            }
        }
    }
}
