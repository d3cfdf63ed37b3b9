package app.follow;

import android.view.View;

public class FeedClickListener implements View.OnClickListener {
    public final FollowFragment fragment;

    public FeedClickListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Integer zero = 0;
        // Same full reset as pull-to-refresh: both pages zeroed, both lists emptied, then a reload
        // from the top.
        FollowFragment.setStatusPage(fragment, zero);
        FollowFragment.setFollowPage(fragment, zero);
        FollowFragment.setLoading(fragment, true);
        FollowFragment.getFollowList(fragment).clear();
        FollowFragment.getStatusList(fragment).clear();
        fragment.loadFollowingTop();
    }
}
