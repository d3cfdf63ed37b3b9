/*
 * Retrofit callback for the image upload request of UploadImageActivity; it reports the outcome
 * with a toast and closes the activity's upload dialog on every path, success, HTTP error or
 * network failure.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.UploadImageActivity;

import app.util.AppUtils;
import app.util.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the image upload reply: the activity finishes on success, and the upload dialog closes
 * either way.
 */
public class UploadImageCallback implements Callback<ApiResponse> {

    private final UploadImageActivity activity;

    public UploadImageCallback(UploadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            // The success toast is built on the application context, so it can still show after
            // finish() on the next line closes the activity.
            ToastHelper.makeSuccess(activity.getApplication(), activity.getResources().getString(R.string.post_upload_success_msg), Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            // An unsuccessful HTTP status gets the same no-connection message as a network failure
            // in onFailure.
            AppUtils.showToast(activity, R.string.no_connexion, activity.getApplication(), Toast.LENGTH_LONG);
        }
        // Reached on both branches, so the dialog closes whether or not the activity finished.
        activity.getUploadDialog().dismiss();
        activity.getUploadDialog().cancel();
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        AppUtils.showToast(activity, R.string.no_connexion, activity.getApplication(), Toast.LENGTH_LONG);
        activity.getUploadDialog().dismiss();
        activity.getUploadDialog().cancel();
    }
}
