package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.ImageActivity;

/**
 * Sends every click to postComment for the activity given at construction.
 */
public class ImageClickListener implements View.OnClickListener {

    public final ImageActivity activity;

    public ImageClickListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }

    @Override
    public void onClick(View v) {
        ImageActivity.postComment(this.activity);
    }
}
