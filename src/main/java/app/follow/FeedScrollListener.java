/*
 * Starts loading the next page of the follow feed when a downward scroll reaches the last loaded
 * item, using the same test as the all-video scroll listener.
 */
package app.follow;

import androidx.recyclerview.widget.RecyclerView;

public class FeedScrollListener extends RecyclerView.OnScrollListener {
    public final FollowFragment fragment;

    public FeedScrollListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // Upward or purely horizontal scrolls, where dy is 0 or less, never start a load.
        if (dy > 0) {
            FollowFragment.setVisibleCount(fragment, FollowFragment.getLayoutManager(fragment).getChildCount());
            FollowFragment.setTotalCount(fragment, FollowFragment.getLayoutManager(fragment).getItemCount());
            FollowFragment.setFirstVisible(fragment, FollowFragment.getLayoutManager(fragment).findFirstVisibleItemPosition());
            if (FollowFragment.getHasMore(fragment) && FollowFragment.getVisibleCount(fragment) + FollowFragment.getFirstVisible(fragment) >= FollowFragment.getTotalCount(fragment)) {
                // hasMore is cleared first, so later scroll events send no second request while
                // this page loads.
                FollowFragment.setHasMore(fragment, false);
                FollowFragment.loadMore(fragment);
            }
        }
    }
}
