/*
 * Opens the profile's Facebook link in whatever app the system picks for it when the icon is
 * tapped.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.draravex.video.status.downloader.ui.activities.UserActivity;

/**
 * Opens the profile's Facebook link; the icon shows only when the profile has one.
 */
public class FacebookClickListener implements View.OnClickListener {

    public final UserActivity activity;

    public FacebookClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The link string is parsed as given, with no scheme added, before being handed to
        // ACTION_VIEW.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UserActivity.getFacebookLink(activity))));
    }
}
