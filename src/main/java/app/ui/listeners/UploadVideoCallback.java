/*
 * Ends a video upload request. A successful response shows a success toast and finishes the upload
 * activity. A refused response or a failed call shows the no-connection toast instead. In every
 * case the progress dialog is dismissed and then cancelled.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.UploadVideoActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.AppUtils;
import es.dmoral.toasty.Toasty;

public class UploadVideoCallback implements Callback<ApiResponse> {

    public final UploadVideoActivity activity;

    public UploadVideoCallback(UploadVideoActivity uploadVideoActivity) {
        this.activity = uploadVideoActivity;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {

        // Displaying the error message
        AppUtils.showToast(this.activity, R.string.no_connexion, this.activity.getApplication(), Toast.LENGTH_LONG);

        // Dismiss progress dialog
        UploadVideoActivity.getProgressDialog(this.activity).dismiss();
        UploadVideoActivity.getProgressDialog(this.activity).cancel();
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

        // Checking status
        if (response.isSuccessful()) {
            // Success is judged from the HTTP status alone, and the ApiResponse body is not read.
            Toasty.success(this.activity.getApplication(), this.activity.getResources().getString(R.string.post_upload_success_msg), Toast.LENGTH_LONG).show();
            this.activity.finish();
        } else {
            // Displaying the error message
            AppUtils.showToast(this.activity, R.string.no_connexion, this.activity.getApplication(), Toast.LENGTH_LONG);
        }

        // Dismiss progress dialog
        UploadVideoActivity.getProgressDialog(this.activity).dismiss();
        // cancel follows dismiss on the same dialog, and both run on every path, including after
        // finish has been called.
        UploadVideoActivity.getProgressDialog(this.activity).cancel();
    }
}
