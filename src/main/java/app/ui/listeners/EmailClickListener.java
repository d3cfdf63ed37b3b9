/*
 * Opens a mail composer addressed to the profile's email address when the icon is tapped.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.draravex.video.status.downloader.ui.activities.UserActivity;

/**
 * Writes a mail to the profile's email address; the icon shows only when the profile has one.
 */
public class EmailClickListener implements View.OnClickListener {

    public final UserActivity activity;

    public EmailClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // ACTION_SENDTO with a mailto URI limits the choice to mail apps; Uri.fromParts encodes
        // the address as needed.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", UserActivity.getEmailAddress(activity), null)));
    }
}
