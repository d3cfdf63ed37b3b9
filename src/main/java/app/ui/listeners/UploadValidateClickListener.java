/*
 * Validates the upload form on click and shows a toast for the first problem found. When the form
 * passes, it asks the activity to check permission and upload.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.UploadVideoActivity;

import app.util.AppUtils;

public class UploadValidateClickListener implements View.OnClickListener {

    public final UploadVideoActivity activity;

    public UploadValidateClickListener(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Length is measured after trimming, so "  ab " fails and "abc" passes. The video path is
        // checked only once the title passes.
        if (UploadVideoActivity.getTitleInput(this.activity).getText().toString().trim().length() < 3) {
            AppUtils.showToast(this.activity, R.string.edit_text_upload_title_error, this.activity, Toast.LENGTH_SHORT);
        } else if (UploadVideoActivity.getVideoPath(this.activity) == null) {
            AppUtils.showToast(this.activity, R.string.image_upload_error, this.activity, Toast.LENGTH_SHORT);
        } else {
            UploadVideoActivity.checkPermissionAndUpload(this.activity, 3001);
        }
    }
}
