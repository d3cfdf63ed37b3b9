/*
 * Reaches the thumbnail layout and starts playback through static VideoActivity accessors on the
 * activity it was built with; both steps run on every click, with no check for a video that is
 * already playing.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.VideoActivity;

/**
 * Hides the thumbnail layout (GONE, so it takes no space) before playback starts.
 */
public class VideoPlayClickListener implements View.OnClickListener {

    public final VideoActivity activity;

    public VideoPlayClickListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        VideoActivity.getThumbnailLayout(this.activity).setVisibility(View.GONE);
        VideoActivity.playVideo(this.activity);
    }
}
