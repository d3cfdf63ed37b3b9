/*
 * Keeps the VideoActivity in a public final field and forwards clicks without reading the view, so
 * whether the section opens or closes depends only on the activity's own state.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.VideoActivity;

/**
 * Sends every click to toggleCommentSection on the activity given at construction.
 */
public class VideoCommentsToggleClickListener implements View.OnClickListener {

    public final VideoActivity activity;

    public VideoCommentsToggleClickListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.toggleCommentSection();
    }
}
