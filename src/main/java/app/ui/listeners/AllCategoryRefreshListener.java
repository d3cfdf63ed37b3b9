/*
 * On a swipe-to-refresh, empties the category list, resets two activity values and then loads
 * categories again, so the reload starts from a clean state.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draravex.video.status.downloader.ui.activities.AllCategoryActivity;

public class AllCategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final AllCategoryActivity activity;

    public AllCategoryRefreshListener(AllCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        AllCategoryActivity.getCategories(activity).clear();
        // Sets an integer to 0 and a boolean to true before loadCategories runs, so that call sees
        // these reset values.
        AllCategoryActivity.identityInteger(activity,0);
        AllCategoryActivity.identityBoolean(activity,true);
        activity.loadCategories();
    }
}
