/*
 * Stores the UserActivity given at construction in a private final field and calls its
 * loadFollowing method on each click, without reading the clicked view.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.UserActivity;

/**
 * Clicking loads the following list; no state is kept here.
 */
public class UserFollowingClickListener implements View.OnClickListener {

    private final UserActivity activity;

    public UserFollowingClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadFollowing();
    }
}
