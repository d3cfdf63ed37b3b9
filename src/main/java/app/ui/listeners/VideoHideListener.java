/*
 * Hides the thumbnail overlay on VideoActivity when clicked and reloads the video behind it.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.VideoActivity;

public class VideoHideListener implements View.OnClickListener {

    public final VideoActivity activity;

    public VideoHideListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The thumbnail is hidden before reloadVideo runs, so the player is uncovered while it
        // starts loading.
        VideoActivity.getThumbnailLayout(activity).setVisibility(View.GONE);
        VideoActivity.reloadVideo(activity);
    }
}
