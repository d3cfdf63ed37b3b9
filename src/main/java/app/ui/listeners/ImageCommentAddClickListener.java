/*
 * Sends taps on the image screen's send-comment control to ImageActivity's static postComment.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.ImageActivity;

/**
 * Sends every click to postComment for the activity given at construction.
 */
public class ImageCommentAddClickListener implements View.OnClickListener {

    public final ImageActivity activity;

    public ImageCommentAddClickListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }

    @Override
    public void onClick(View v) {
        // The static form takes the activity explicitly; nothing here checks the typed text first.
        ImageActivity.postComment(this.activity);
    }
}
