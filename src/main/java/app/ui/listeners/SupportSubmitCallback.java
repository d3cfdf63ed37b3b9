/*
 * Completes a support-message submission for SupportActivity. A successful response shows a
 * success toast, clears the name, email and message fields and finishes the activity. An error
 * status or a network failure shows the no-connection toast and keeps the form as typed. The
 * progress dialog is dismissed on every outcome.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.SupportActivity;

import app.util.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportSubmitCallback implements Callback<ApiResponse> {

    private final SupportActivity activity;

    public SupportSubmitCallback(SupportActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            ToastHelper.makeSuccess(activity.getApplicationContext(), activity.getResources().getString(R.string.message_sended), Toast.LENGTH_SHORT).show();
            // The three inputs are cleared through the activity's static accessors before finish()
            // is called.
            SupportActivity.getNameInput(activity).setText("");
            SupportActivity.getEmailInput(activity).setText("");
            SupportActivity.getMessageInput(activity).setText("");
            activity.finish();
        } else {
            ToastHelper.makeError(activity.getApplicationContext(), activity.getString(R.string.no_connexion), Toast.LENGTH_SHORT).show();
        }
        // Runs after both branches, so the dialog is closed on success as well as on an error
        // status.
        SupportActivity.getProgressDialog(activity).dismiss();
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        SupportActivity.getProgressDialog(activity).dismiss();
        // Network failures get the same no-connection toast as HTTP error responses, after the
        // dialog is dismissed.
        ToastHelper.makeError(activity.getApplicationContext(),activity.getString(R.string.no_connexion), Toast.LENGTH_SHORT).show();
    }
}
