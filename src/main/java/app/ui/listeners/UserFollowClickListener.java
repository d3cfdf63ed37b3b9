/*
 * Click handler for the profile's follow button; the request and its reply handling belong to
 * UserActivity.followUser.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.UserActivity;

public class UserFollowClickListener implements View.OnClickListener {

    public final UserActivity activity;

    public UserFollowClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Delegates to followUser; the clicked view is not used.
        activity.followUser();

    }

}
