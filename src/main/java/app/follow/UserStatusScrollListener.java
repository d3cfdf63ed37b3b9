/*
 * Asks UserStatusFragment for the next page when hasMore is set and a downward scroll brings the
 * last item into view. It first copies the layout manager's counts into the fragment.
 */
package app.follow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class UserStatusScrollListener extends RecyclerView.OnScrollListener {
    private final UserStatusFragment fragment;

    public UserStatusScrollListener(UserStatusFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            //Check for scroll down
            UserStatusFragment.setVisibleCount(this.fragment, UserStatusFragment.getLayoutManager(this.fragment).getChildCount());
            UserStatusFragment.setTotalCount(this.fragment, UserStatusFragment.getLayoutManager(this.fragment).getItemCount());
            UserStatusFragment.setFirstVisible(this.fragment, UserStatusFragment.getLayoutManager(this.fragment).findFirstVisibleItemPosition());
            if (UserStatusFragment.getHasMore(this.fragment)) {
                // For example, 4 visible items starting at position 26 give 30. With 30 items in
                // total a load starts; with 31 it waits.
                if ((UserStatusFragment.getVisibleCount(this.fragment) + UserStatusFragment.getFirstVisible(this.fragment)) >= UserStatusFragment.getTotalCount(this.fragment)) {
                    // Cleared before fetchStatuses so later scroll events start no second request.
                    // UserStatusLoadCallback and UserStatusMoreCallback set it true only after a
                    // non-empty page.
                    UserStatusFragment.setHasMore(this.fragment, false);
                    UserStatusFragment.loadMore(this.fragment);
                }
            }
        }
    }
}
