package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.UserActivity;

public class UserActionClickListener2 implements View.OnClickListener {

    public final UserActivity activity;

    public UserActionClickListener2(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Delegates to followUser; the clicked view is not used.
        activity.followUser();

    }

}
