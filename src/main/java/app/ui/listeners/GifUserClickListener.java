/*
 * Opens UserActivity for the user shown in GifActivity, copying that user's id, name and image
 * into intent extras under the keys id, name and image, which the receiving screen must look up by
 * those exact keys.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.ui.activities.GifActivity;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

public class GifUserClickListener implements View.OnClickListener {

    private final GifActivity activity;

    public GifUserClickListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserActivity.class);
        intent.putExtra("id", GifActivity.getUserId(activity));
        intent.putExtra("name", GifActivity.getUserName(activity));
        intent.putExtra("image", GifActivity.getUserImage(activity));
        activity.startActivity(intent);
    }
}
