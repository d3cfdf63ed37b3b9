/*
 * Click handler that runs the user activity's back handling through onBackPressed, so any override
 * there applies, rather than finishing the activity directly.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.UserActivity;

public class UserBackClickListener implements View.OnClickListener {

    public final UserActivity activity;

    public UserBackClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.onBackPressed();

    }

}
