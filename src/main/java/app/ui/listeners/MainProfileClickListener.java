/*
 * Opens the user screen for a logged-in user, or the login screen otherwise, when its view is
 * clicked. Login state and user details come from a new AppPreferences read on each click.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.LoginActivity;
import com.draravex.video.status.downloader.ui.activities.MainActivity;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

import app.prefs.AppPreferences;
import app.util.AppUtils;

public class MainProfileClickListener implements View.OnClickListener {


    public final MainActivity activity;

    public MainProfileClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppPreferences appPreferences = new AppPreferences(activity.getApplicationContext());
        if (AppUtils.prefEquals(appPreferences,"LOGGED", "TRUE")) {
            Intent intent = new Intent(activity.getApplicationContext(), UserActivity.class);
            // ID_USER must hold a decimal integer string; anything else makes parseInt throw
            // NumberFormatException, and the click starts nothing.
            intent.putExtra("id", Integer.parseInt(appPreferences.getString("ID_USER")));
            intent.putExtra("image", appPreferences.getString("IMAGE_USER").toString());
            intent.putExtra("name", appPreferences.getString("NAME_USER").toString());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            // The pending flag is set after the login screen starts, marking on the main activity
            // that a login is awaited.
            MainActivity.setLoginPending(activity, true);
        }
    }
}
