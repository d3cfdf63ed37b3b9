/*
 * Routes the close control of the image screen's comment box to
 * ImageActivity.toggleCommentSection.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.ImageActivity;

/**
 * Stateless apart from the activity, so one instance can serve every tap.
 */
public class ImageCommentBoxCloseListener implements View.OnClickListener {

    public final ImageActivity activity;

    public ImageCommentBoxCloseListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reload is delegated entirely to the activity; this listener keeps no state.
        activity.toggleCommentSection();
    }
}
