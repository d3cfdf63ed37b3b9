/*
 * Retrofit callback for the followers request of UserActivity. A successful reply stores a fresh
 * AlertDialog.Builder on the activity and gives it an icon, a title, a user_row view whose
 * ListView is backed by a UserListAdapter over the reply body, and a Close button, then shows it.
 * The progress dialog closes on every outcome.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.User;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

import app.status.adapter.UserListAdapter;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The followers twin of UserFollowingCallback: on success shows the returned users in a dialog.
 */
public class UserFollowersCallback implements Callback<List<User>> {

    public final UserActivity activity;

    public UserFollowersCallback(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<User>> call, Response<List<User>> response) {
        if (response.isSuccessful()) {
            // A new builder replaces any earlier one on each reply, so the dialog does not carry
            // the views of a previous load.
            UserActivity.setFollowersDialogBuilder(activity, new AlertDialog.Builder(activity));
            UserActivity.getFollowersDialogBuilder(activity).setIcon(R.drawable.ic_follow);
            UserActivity.getFollowersDialogBuilder(activity).setTitle("Followers");

            View viewInflated = activity.getLayoutInflater().inflate(R.layout.user_row, null);
            // The ListView is looked up in the inflated row view, not in the activity's own
            // layout.
            ListView listView = viewInflated.findViewById(R.id.user_rows);
            listView.setAdapter(new UserListAdapter(response.body(), activity));

            UserActivity.getFollowersDialogBuilder(activity).setView(viewInflated);
            UserActivity.getFollowersDialogBuilder(activity).setNegativeButton("Close", new DismissDialogListener(this));
            UserActivity.getFollowersDialogBuilder(activity).show();
        }
        UserActivity.getProgressDialog(activity).dismiss();
    }

    @Override
    public void onFailure(Call<List<User>> call, Throwable t) {
        UserActivity.getProgressDialog(activity).dismiss();
    }

}
