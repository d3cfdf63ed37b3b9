/*
 * Keeps a private final reference to the UserActivity passed in and calls its loadFollowers method
 * on each click, ignoring which view was clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.UserActivity;

/**
 * Clicking reloads the followers list; nothing else is refreshed.
 */
public class UserFollowersClickListener implements View.OnClickListener {

    private final UserActivity activity;

    public UserFollowersClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadFollowers();
    }
}
