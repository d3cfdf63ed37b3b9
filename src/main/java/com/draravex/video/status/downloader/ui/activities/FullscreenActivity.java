/*
 * Builds a SimpleExoPlayer in onCreate and points it at a local file if one exists, or else at the
 * given video. It starts at the passed position and plays as soon as it is prepared. The player
 * lives as long as the activity: onPause stops playback without releasing it, and onDestroy
 * releases it. The back-button and player listeners receive the activity and reach the spinner and
 * player view through the static getters.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import app.ui.listeners.FullscreenBackClickListener;
import app.ui.listeners.FullscreenPlayerListener;

import com.draravex.video.status.downloader.R;

import java.io.File;

/**
 * Plays one video over the whole screen, from the position in the "duration" extra (milliseconds,
 * as a String). "video" is the URL or file path; a "local" copy that exists is played instead.
 */
public class FullscreenActivity extends AppCompatActivity {
    public String video;
    public String local;
    public long position;
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public ProgressBar loadingView;
    public ImageView backButton;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen);

        final Bundle extras = getIntent().getExtras();
        video = extras.getString("video");
        local = extras.getString("local");
        // duration must be a decimal string such as "15000", meaning 15 s; a missing or
        // non-numeric value makes parseLong throw.
        position = Long.parseLong(extras.getString("duration"));

        playerView = (PlayerView) findViewById(R.id.player_view_activity_fullscreen);
        loadingView = (ProgressBar) findViewById(R.id.progress_bar_activity_fullscreen);
        backButton = (ImageView) findViewById(R.id.image_view_activity_fullscreen_back);
        backButton.setOnClickListener(new FullscreenBackClickListener(FullscreenActivity.this));

        String path = video;
        if (local != null && new File(local).exists()) {
            path = local;
        }
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.addListener(new FullscreenPlayerListener(FullscreenActivity.this));
        // The second argument is the start position in milliseconds, so playback begins there
        // without a separate seek.
        player.setMediaItem(MediaItem.fromUri(path), position);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // There is no onResume here, so after the activity returns, playback stays paused until
        // something calls setPlayWhenReady(true) again.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player must not be used after release, so this runs last, in onDestroy.
        player.release();
    }

    public static ProgressBar getLoadingView(FullscreenActivity activity) {
        return activity.loadingView;
    }

    public static PlayerView getPlayerView(FullscreenActivity activity) {
        return activity.playerView;
    }
}
