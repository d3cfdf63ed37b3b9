/*
 * Click handler that forwards to GifActivity.followUser(); the follow behaviour itself lives in
 * the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.GifActivity;

public class GifFollowClickListener implements View.OnClickListener {

    private final GifActivity activity;

    public GifFollowClickListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.followUser();
    }
}
