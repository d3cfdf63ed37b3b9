/*
 * Forwards each click to UploadImageActivity.runPickImage, holding only the activity in a private
 * final field and not reading the clicked view.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.UploadImageActivity;

/**
 * Clicking the select area opens the image picker.
 */
public class UploadImageClickListener implements View.OnClickListener {

    private final UploadImageActivity activity;

    public UploadImageClickListener(UploadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.runPickImage();
    }
}
