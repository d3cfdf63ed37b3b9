package app.ui.listeners;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertController;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

import app.status.adapter.UserListAdapter;

/**
 * Shows a dialog listing followed users. The dialog is built fresh on every click.
 */
public class FollowClickListener implements View.OnClickListener {

    private final UserActivity activity;

    public FollowClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Replaces the builder stored on the activity, so no settings from an earlier dialog carry
        // over.
        UserActivity.setFollowCall(activity, new b.a.a.n.a_2(activity));
        // the dialog is configured by writing its parameter fields directly
        UserActivity.getFollowCall(activity).a.c = R.drawable.ic_follow;
        UserActivity.getFollowCall(activity).a.f = "Following";
        // Inflated with a null parent, so the row's root layout params are not applied.
        View userRow = activity.getLayoutInflater().inflate(R.layout.user_row, null);
        ((ListView) userRow.findViewById(R.id.user_rows)).setAdapter(new UserListAdapter(UserActivity.getFollowingUsers(activity), activity));
        AlertController.a_2 viewParams = UserActivity.getFollowCall(activity).a;
        viewParams.z = userRow;
        viewParams.y = 0;
        viewParams.E = false;
        b.a.a.n.a_2 dialogBuilder = UserActivity.getFollowCall(activity);
        DialogDismissListener dismissListener = new DialogDismissListener(this);
        AlertController.a_2 buttonParams = dialogBuilder.a;
        buttonParams.l = "Close";
        buttonParams.n = dismissListener;
        // Called last, after every parameter field above is set.
        UserActivity.getFollowCall(activity).b();
    }
}
