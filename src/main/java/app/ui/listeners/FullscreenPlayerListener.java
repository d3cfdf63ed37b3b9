package app.ui.listeners;

import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.draravex.video.status.downloader.ui.activities.FullscreenActivity;

import c.g.b.a.E;
import c.g.b.a.h.B;
import c.g.b.a.j.j;
import c.g.b.a.u;
import c.g.b.a.w.b_2;

/**
 * Player event listener for the fullscreen screen. Only playback-state changes do anything.
 */
public class FullscreenPlayerListener implements b_2 {

    public final FullscreenActivity activity;

    public FullscreenPlayerListener(FullscreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Only states 2 and 3 are handled; every other state leaves the views as they are.
     */
    @Override
    public void a(boolean playWhenReady, int playbackState) {

        // 3: ready
        if (playbackState == 3) {
            // Only the loading view is hidden; the player view's visibility is not changed here.
            FullscreenActivity.getLoadingView(activity).setVisibility(View.GONE);
        }

        // 2: buffering
        if (playbackState == 2) {
            FullscreenActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
            FullscreenActivity.getPlayerView(activity).setVisibility(View.GONE);
        }

    }

    /**
     * The remaining callbacks are required by the interface and do nothing.
     */
    @Override
    public void a() {

    }

    @Override
    public void a(boolean trackGroups) {

    }

    @Override
    public void a(int reason) {

    }

    @Override
    public void a(E trackSelections, Object manifest, int reason) {

    }

    @Override
    public void a(u loadError) {

    }

    @Override
    public void a(ExoPlaybackException playbackParameters) {

    }

    @Override
    public void b(boolean error) {

    }

    @Override
    public void b(int trackGroups) {

    }

    @Override
    public void a(B repeatMode, j reason) {
    }

}
