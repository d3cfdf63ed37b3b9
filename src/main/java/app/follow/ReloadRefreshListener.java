/*
 * Rebuilds the home feed on a swipe refresh. Categories, statuses and slides are cleared and the
 * adapter is notified. The ad count and page go back to 0, paging is re-enabled, and the load
 * chain restarts at requestSlides.
 */
package app.follow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ReloadRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFragment fragment;

    public ReloadRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        HomeFragment.getCategories(fragment).clear();
        HomeFragment.getStatuses(fragment).clear();
        HomeFragment.getSlides(fragment).clear();
        HomeFragment.getAdapter(fragment).notifyDataSetChanged();
        HomeFragment.setAdCounter(fragment, 0);
        HomeFragment.setPage(fragment, 0);
        HomeFragment.setCanLoadMore(fragment,true);
        HomeFragment.requestSlides(fragment);
    }
}
