package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.VideoActivity;

public class VideoControlsVisibilityListener implements com.google.android.exoplayer2.ui.PlayerControlView.VisibilityListener {

    public final VideoActivity activity;

    public VideoControlsVisibilityListener(VideoActivity activity) {
        this.activity = activity;
    }

    /**
     * The visibility value is ignored. The playbackEnded flag, which VideoPlayerStateListener sets
     * when playback ends, triggers a one-time reset.
     */
    @Override
    public void onVisibilityChange(int visibility) {
        if (VideoActivity.isPlaybackEnded(activity)) {
            VideoActivity.getPlayerView(activity).showController();
            VideoActivity.setPlaybackEnded(activity, false);
            VideoActivity.getPauseButton(activity).setVisibility(View.GONE);
        }
    }
}
