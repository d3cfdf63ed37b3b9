/*
 * Handles a tap on the retry view by resetting UserStatusFragment's list, page, ad counter and
 * paging flag, then reloading.
 */
package app.follow;

import android.view.View;

public class UserStatusRetryListener implements View.OnClickListener {
    private final UserStatusFragment fragment;

    public UserStatusRetryListener(UserStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserStatusFragment.getStatuses(this.fragment).clear();
        // Unlike the refresh listener, this tells the adapter right away, so the emptied list
        // shows before the reload answers.
        UserStatusFragment.getAdapter(this.fragment).notifyDataSetChanged();
        UserStatusFragment.setPage(this.fragment, 0);
        UserStatusFragment.setAdCounter(this.fragment, 0);
        // The resets come before the reload because UserStatusLoadCallback appends to the list and
        // continues the ad count.
        UserStatusFragment.setHasMore(this.fragment, true);
        UserStatusFragment.reloadStatuses(this.fragment);
    }
}
