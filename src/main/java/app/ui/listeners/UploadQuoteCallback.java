/*
 * Handles the server's reply to a quote upload. A confirmed upload shows a success toast and
 * closes the upload screen. Every other outcome shows a connection-error toast and shows the
 * submit button again, so the user can retry.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.UploadQuoteActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadQuoteCallback implements Callback<ApiResponse> {

    public final UploadQuoteActivity activity;

    public UploadQuoteCallback(UploadQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // Only a successful response whose code is 200 finishes the activity.
        if (response.isSuccessful() && response.body().getCode() == 200){
            // The toast is built on the application context, so it can outlive the activity that
            // finish() closes right after.
            es.dmoral.toasty.Toasty.success(activity.getApplication(), activity.getResources().getString(R.string.post_upload_success_msg), Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            // HTTP errors, other codes and network failures show the same no_connexion toast and
            // call show() on the submit button.
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.no_connexion), Toast.LENGTH_SHORT).show();
            UploadQuoteActivity.getSubmitButton(activity).show();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // A network failure takes the same path as an HTTP error or a non-200 code, leaving the
        // user on the form with the button shown.
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.no_connexion), Toast.LENGTH_SHORT).show();
        UploadQuoteActivity.getSubmitButton(activity).show();
    }
}
