/*
 * Retrofit callback for the following-list request of UserActivity, the counterpart of
 * UserFollowersCallback that stores its builder in the following slot and titles it Followings. On
 * an unsuccessful reply or a network failure no dialog appears, and only the progress dialog is
 * closed.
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
 * On success, builds and configures a new following dialog around a list of the returned users,
 * then calls show().
 */
public class UserFollowingCallback implements Callback<List<User>> {

    public final UserActivity activity;

    public UserFollowingCallback(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<User>> call, Response<List<User>> response) {
        if (response.isSuccessful()) {
            // The builder is stored through setFollowingDialogBuilder and every later step reads
            // it back with the getter, so all the calls configure this one instance.
            UserActivity.setFollowingDialogBuilder(activity, new AlertDialog.Builder(activity));
            UserActivity.getFollowingDialogBuilder(activity).setIcon(R.drawable.ic_follow);
            UserActivity.getFollowingDialogBuilder(activity).setTitle("Followings");

            // With a null parent, the root's layout params from user_row are not applied.
            View viewInflated = activity.getLayoutInflater().inflate(R.layout.user_row, null);
            ListView listView = viewInflated.findViewById(R.id.user_rows);
            // The dialog is shown for any successful reply, including one whose body list is
            // empty.
            listView.setAdapter(new UserListAdapter(response.body(), activity));

            UserActivity.getFollowingDialogBuilder(activity).setView(viewInflated);

            // The Close button's listener receives this callback instance.
            UserActivity.getFollowingDialogBuilder(activity).setNegativeButton("Close", new DismissClickListener(this));
            UserActivity.getFollowingDialogBuilder(activity).show();
        }
        // Dismissed on every response, successful or not.
        UserActivity.getProgressDialog(activity).dismiss();
    }

    @Override
    public void onFailure(Call<List<User>> call, Throwable t) {
        UserActivity.getProgressDialog(activity).dismiss();
    }

}
