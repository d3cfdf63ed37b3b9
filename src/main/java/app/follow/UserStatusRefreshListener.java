/*
 * Restarts UserStatusFragment's list on a swipe-to-refresh by resetting its paging and ad state
 * and then asking the fragment to reload.
 */
package app.follow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class UserStatusRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final UserStatusFragment fragment;

    public UserStatusRefreshListener(UserStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The list, page and adCounter are reset before reload, so it runs with page 0 and a
        // fresh ad count.
        UserStatusFragment.getStatuses(this.fragment).clear();
        UserStatusFragment.setPage(this.fragment, 0);
        UserStatusFragment.setAdCounter(this.fragment, 0);
        // Re-arms scroll paging, which an earlier empty or failed page may have left off.
        UserStatusFragment.setHasMore(this.fragment, true);
        UserStatusFragment.reloadStatuses(this.fragment);
    }
}
