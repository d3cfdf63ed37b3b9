/*
 * Click handler for the follow control on the video screen; it passes nothing from the click, so
 * the activity's followUser decides which user and which direction apply.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.VideoActivity;

/**
 * Sends every click to followUser on the activity given at construction.
 */
public class VideoFollowClickListener implements View.OnClickListener {

    public final VideoActivity activity;

    public VideoFollowClickListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.followUser();
    }
}
