/*
 * Reloads the video on VideoActivity when the bound view, such as a replay or retry control, is
 * clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.VideoActivity;

public class VideoReloadListener implements View.OnClickListener {

    public final VideoActivity activity;

    public VideoReloadListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoActivity.reloadVideo(activity);
    }
}
