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
        // Both page cursors and both lists are reset together so the reload starts from the first
        // page of each.
        FollowFragment.setPageIndex(fragment, zero);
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
