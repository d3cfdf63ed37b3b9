/*
 * Routes the GIF comment box's close control to the same toggleCommentSection call the comment
 * button uses, so opening and closing share one method.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.GifActivity;

/**
 * Clicking toggles the comment section; nothing is reloaded.
 */
public class GifCommentBoxCloseListener implements View.OnClickListener {

    private final GifActivity activity;

    public GifCommentBoxCloseListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleCommentSection();
    }
}
