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
        // Same full reset as pull-to-refresh: page and ad counter zeroed, both lists emptied,
        // then a reload from the top.
        FollowFragment.setPage(fragment, zero);
        FollowFragment.setAdCounter(fragment, zero);
        FollowFragment.setHasMore(fragment, true);
        FollowFragment.getUsers(fragment).clear();
        FollowFragment.getStatuses(fragment).clear();
        // Notifies the adapter right after clearing, so it never lays out positions that no longer
        // exist.
        FollowFragment.getAdapter(fragment).notifyDataSetChanged();
        fragment.loadFollowingTop();
    }
}
