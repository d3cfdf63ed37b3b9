/*
 * On click, builds and shows an alert dialog listing the users returned by
 * UserActivity.getFollowingUsers. A new AlertDialog.Builder is stored on the activity first, so
 * that store has to come before every getter call that follows. The users are shown through
 * UserListAdapter in a ListView taken from the inflated user_row layout, and a Close button
 * dismisses the dialog.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

import app.status.adapter.UserListAdapter;

public class FollowClickListener implements View.OnClickListener {

    private final UserActivity activity;

    public FollowClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        UserActivity.setFollowingDialogBuilder(activity, new AlertDialog.Builder(activity));
        // the dialog is configured through the builder stored on the activity
        UserActivity.getFollowingDialogBuilder(activity).setIcon(R.drawable.ic_follow);
        UserActivity.getFollowingDialogBuilder(activity).setTitle("Following");
        // Inflated with no parent because the view is handed to the dialog through setView rather
        // than attached here.
        View userRow = activity.getLayoutInflater().inflate(R.layout.user_row, null);
        ((ListView) userRow.findViewById(R.id.user_rows)).setAdapter(new UserListAdapter(UserActivity.getFollowingUsers(activity), activity));
        UserActivity.getFollowingDialogBuilder(activity).setView(userRow);
        UserActivity.getFollowingDialogBuilder(activity).setNegativeButton("Close", new DialogDismissListener(this));
        // Each click stores a new builder and shows a new dialog from it.
        UserActivity.getFollowingDialogBuilder(activity).show();
    }
}
