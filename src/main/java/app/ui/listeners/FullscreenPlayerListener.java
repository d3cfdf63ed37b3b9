/*
 * ExoPlayer event listener that swaps the fullscreen activity's loading view and player view as
 * playback moves between buffering and ready. Only onPlayerStateChanged has a body; every other
 * callback is empty. Its two checks are independent and cover only the buffering and ready states.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.draravex.video.status.downloader.ui.activities.FullscreenActivity;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

public class FullscreenPlayerListener implements Player.EventListener {

    public final FullscreenActivity activity;

    public FullscreenPlayerListener(FullscreenActivity activity) {
        this.activity = activity;
    }

    /**
     * The callback receives the raw state constant. STATE_IDLE and STATE_ENDED match neither
     * branch, so the views keep whatever visibility they last had when playback stops or finishes.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        // 3: ready
        if (playbackState == Player.STATE_READY) {
            // The player view, hidden while buffering, shows again.
            FullscreenActivity.getLoadingView(activity).setVisibility(View.GONE);
            FullscreenActivity.getPlayerView(activity).setVisibility(View.VISIBLE);
        }

        // 2: buffering
        if (playbackState == Player.STATE_BUFFERING) {
            // Buffering in the middle of playback, for instance after a seek, puts the loading
            // view back over the video until STATE_READY arrives again.
            FullscreenActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
            FullscreenActivity.getPlayerView(activity).setVisibility(View.GONE);
        }

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

}
