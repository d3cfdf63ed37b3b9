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
        FollowFragment.setFollowPage(fragment, zero);
        FollowFragment.setStatusPage(fragment, zero);
        FollowFragment.setLoading(fragment, true);
        FollowFragment.getFollowList(fragment).clear();
        FollowFragment.getStatusList(fragment).clear();
        fragment.loadFollowingTop();
    }
}
