/*
 * Handles the server reply to a GIF upload from UploadGifActivity. A successful response shows a
 * long success toast and finishes the activity; an error status or a network failure shows the
 * no-connection message and leaves the screen open. Either way the progress dialog is closed.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.UploadGifActivity;

import app.util.AppUtils;
import app.util.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadGifCallback implements Callback<ApiResponse> {

    private final UploadGifActivity activity;

    public UploadGifCallback(UploadGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            // The toast is built on the Application context, so it does not depend on the activity
            // finished on the next line.
            ToastHelper.makeSuccess(activity.getApplication(), activity.getResources().getString(R.string.post_upload_success_msg), Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            AppUtils.showToast(activity, R.string.no_connexion, activity.getApplication(), Toast.LENGTH_LONG);
        }
        UploadGifActivity.getProgressDialog(activity).dismiss();
        // The progress dialog is both dismissed and cancelled on every path, so any cancel
        // listener set on it also runs.
        UploadGifActivity.getProgressDialog(activity).cancel();
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Same message as an HTTP error response, shown before the dialog is closed.
        AppUtils.showToast(activity, R.string.no_connexion, activity.getApplication(), Toast.LENGTH_LONG);
        UploadGifActivity.getProgressDialog(activity).dismiss();
        UploadGifActivity.getProgressDialog(activity).cancel();
    }
}
