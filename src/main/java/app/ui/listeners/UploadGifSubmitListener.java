/*
 * Checks the GIF upload form before starting the upload: the trimmed title needs at least three
 * characters and a GIF path must be set. The first failing check shows its error toast, and only
 * when both pass is the activity asked to check permission and upload.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.UploadGifActivity;

import app.util.AppUtils;

public class UploadGifSubmitListener implements View.OnClickListener {

    private final UploadGifActivity activity;

    public UploadGifSubmitListener(UploadGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming happens before counting: "  ab " becomes 2 characters and is rejected, while
        // "abc" passes.
        if (UploadGifActivity.getTitleInput(activity).getText().toString().trim().length() < 3) {
            AppUtils.showToast(activity, R.string.edit_text_upload_title_error, activity, Toast.LENGTH_SHORT);
        }else if (UploadGifActivity.getGifPath(activity) == null)  {
            AppUtils.showToast(activity, R.string.image_upload_error, activity, Toast.LENGTH_SHORT);
        }else {
            activity.checkPermissionAndUpload(3001);
        }
    }
}
