/*
 * On pull-to-refresh, resets the page, the load-more flag and the ad counter, then calls loadPage,
 * which reads page only after that reset.
 */
package app.follow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PopularRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final PopularFragment fragment;

    public PopularRefreshListener(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        PopularFragment.setPage(this.fragment, 0);
        PopularFragment.setCanLoadMore(this.fragment, true);
        PopularFragment.setAdCounter(this.fragment, 0);
        fragment.loadPage();
    }
}
