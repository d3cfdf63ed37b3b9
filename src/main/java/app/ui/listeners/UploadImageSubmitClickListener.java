/*
 * Validates the image upload form on the submit click and starts the upload through the activity
 * only when every check passes, showing a short toast for the first check that fails.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.UploadImageActivity;

import app.util.AppUtils;

/**
 * Checks the form in order (title, then a cropped image) and uploads when both pass.
 */
public class UploadImageSubmitClickListener implements View.OnClickListener {

    private final UploadImageActivity activity;

    public UploadImageSubmitClickListener(UploadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The title is trimmed before counting, so "  ab  " counts 2 and is rejected while "abc"
        // passes on to the image check.
        if (activity.getTitleInput().getText().toString().trim().length() < 3) {
            AppUtils.showToast(activity, R.string.edit_text_upload_title_error, activity, Toast.LENGTH_SHORT);
        } else if (activity.getImagePath() == null) {
            AppUtils.showToast(activity, R.string.image_upload_error, activity, Toast.LENGTH_SHORT);
        } else {
            activity.uploadImage(0);
        }
    }
}
