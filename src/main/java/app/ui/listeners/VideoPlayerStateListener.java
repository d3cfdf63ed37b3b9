/*
 * Maps ExoPlayer state changes on VideoActivity to its overlay views. READY hides the loader and
 * replay view and records a view. BUFFERING shows the loader. ENDED shows the replay view and a
 * controller that stays up. The remaining events are left empty.
 */
package app.ui.listeners;

import android.graphics.PorterDuff;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.VideoActivity;

public class VideoPlayerStateListener implements com.google.android.exoplayer2.Player.EventListener {

    public final VideoActivity activity;

    public VideoPlayerStateListener(VideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty: shuffle, playback-parameter, repeat and loading changes do not affect the UI.
     */
    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters playbackParameters) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // ready
        if (playbackState == Player.STATE_READY) {
            // ExoPlayer calls this again whenever playWhenReady changes, and after buffering ends.
            // READY can therefore be seen many times, and recordView runs each time.
            VideoActivity.getLoadingView(activity).setVisibility(View.GONE);
            VideoActivity.getReplayLayout(activity).setVisibility(View.GONE);
            // The 3000 ms timeout undoes the 0 set at end of playback, so the controls hide on
            // their own again once playback resumes.
            VideoActivity.getPlayerView(activity).setControllerShowTimeoutMs(3000);
            activity.recordView();
        }
        // buffering
        if (playbackState == Player.STATE_BUFFERING) {
            VideoActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
            VideoActivity.getReplayLayout(activity).setVisibility(View.GONE);
            // The pause button is hidden while buffering, so only the loading view sits over the
            // player.
            VideoActivity.getPauseButton(activity).setVisibility(View.GONE);
        }
        // ended
        if (playbackState == Player.STATE_ENDED) {
            VideoActivity.getReplayLayout(activity).setVisibility(View.VISIBLE);
            VideoActivity.getLoadingView(activity).setVisibility(View.GONE);
            VideoActivity.getPlayerView(activity).showController();
            // Turning off auto-show stops the controller from popping up on later player events
            // while the replay view is up.
            VideoActivity.getPlayerView(activity).setControllerAutoShow(false);
            // Both buttons get a transparent colour filter, so they stay in the layout but cannot
            // be seen under the replay view.
            VideoActivity.getPauseButton(activity).setColorFilter(androidx.core.content.ContextCompat.getColor(activity.getApplicationContext(), R.color.transparent), PorterDuff.Mode.SRC_IN);
            VideoActivity.getPlayButton(activity).setColorFilter(androidx.core.content.ContextCompat.getColor(activity.getApplicationContext(), R.color.transparent), PorterDuff.Mode.SRC_IN);
            // A timeout of 0 means the controller never hides on its own, so it stays up at the
            // end of playback.
            VideoActivity.getPlayerView(activity).setControllerShowTimeoutMs(0);
            // Setting the playbackEnded flag arms VideoControlsVisibilityListener to undo this
            // end-of-playback state on the next visibility change.
            VideoActivity.setPlaybackEnded(activity, true);
        }
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    /**
     * Playback errors change no views here, so the loading and replay views keep whatever state
     * they last had.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }
}
