package app.follow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FollowFragment fragment;

    public FeedRefreshListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        Integer zero = 0;
        // The page, the ad counter and both lists are reset together so the reload starts from
        // the first page.
        FollowFragment.setAdCounter(fragment, zero);
        FollowFragment.setPage(fragment, zero);
        FollowFragment.setHasMore(fragment, true);
        FollowFragment.getUsers(fragment).clear();
        FollowFragment.getStatuses(fragment).clear();
        // Notifies the adapter right after clearing, so it never lays out positions that no longer
        // exist.
        FollowFragment.getAdapter(fragment).notifyDataSetChanged();
        fragment.loadFollowingTop();
    }
}
