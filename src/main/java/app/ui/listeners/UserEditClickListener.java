/*
 * Click handler that opens EditActivity for the user shown, passing the activity's user id, name
 * and image as intent extras.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.ui.activities.EditActivity;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

public class UserEditClickListener implements View.OnClickListener {

    public final UserActivity activity;

    public UserEditClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(activity, EditActivity.class);
        // The extras use the keys "id", "name" and "image", and the receiving screen has to read
        // these same keys.
        intent.putExtra("id", UserActivity.getUserId(activity));
        intent.putExtra("name", UserActivity.getUserName(activity));
        intent.putExtra("image", UserActivity.getUserImage(activity));

        activity.startActivity(intent);

    }

}
