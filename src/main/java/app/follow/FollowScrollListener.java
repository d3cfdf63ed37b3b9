package app.follow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls loadMore when the user scrolls down to the end of the followed-statuses list.
 */
public class FollowScrollListener extends RecyclerView.OnScrollListener {
    public final FollowFragment fragment;

    public FollowScrollListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls are checked, so scrolling up never requests a page.
        if(dy > 0) {
            FollowFragment.setFirstVisible(fragment, FollowFragment.getLayoutManager(fragment).findFirstVisibleItemPosition());
            FollowFragment.setTotalCount(fragment, FollowFragment.getLayoutManager(fragment).getItemCount());
            FollowFragment.setVisibleCount(fragment, FollowFragment.getLayoutManager(fragment).getChildCount());

            // Load the next page once the end of the list becomes visible
            if(FollowFragment.getHasMore(fragment)) {
                // Example: first visible 12, 5 children and 17 items gives 17 >= 17, so a page is
                // requested. hasMore is cleared first so that further scroll events send no
                // duplicate request while this one is pending.
                if(FollowFragment.getFirstVisible(fragment) + FollowFragment.getVisibleCount(fragment) >= FollowFragment.getTotalCount(fragment)) {
                    FollowFragment.setHasMore(fragment, false);
                    FollowFragment.loadMore(fragment);
                }
            }
        }
    }
}
