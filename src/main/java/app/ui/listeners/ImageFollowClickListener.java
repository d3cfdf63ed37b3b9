/*
 * Sends taps on the image screen's follow control to ImageActivity.followUser.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.ImageActivity;

/**
 * Every tap reaches followUser; repeats are held back only by whatever disables the button, such
 * as the follow callbacks re-enabling it after a reply.
 */
public class ImageFollowClickListener implements View.OnClickListener {

    public final ImageActivity activity;

    public ImageFollowClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Retry is delegated entirely to the activity; this listener keeps no state.
        activity.followUser();
    }
}
