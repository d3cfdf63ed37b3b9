/*
 * Retrofit callback that ends a login request for LoginActivity. On any reply or failure it
 * dismisses the activity's progress dialog. It shows a success toast only for an HTTP-successful
 * reply and an error toast on failure. It then finishes the activity unless LoginActivity says it
 * should stay open.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.LoginActivity;

import app.util.AppUtils;
import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginResultCallback implements Callback<ApiResponse> {

    public final LoginActivity activity;

    public LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        LoginActivity.getProgressDialog(activity).dismiss();
        // An unsuccessful HTTP status gets no toast at all, only the dialog dismissal and the
        // finish check.
        if (response.isSuccessful()) {
            Toasty.info(activity.getApplicationContext(), activity.getResources().getString(R.string.login_success_msg), Toast.LENGTH_LONG, true).show();
        }
        if (!LoginActivity.shouldKeepOpen(activity))
            activity.finish();
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        LoginActivity.getProgressDialog(activity).dismiss();
        AppUtils.showErrorToast(activity, R.string.login_error_msg, activity.getApplicationContext(), Toast.LENGTH_SHORT, true);
        if (!LoginActivity.shouldKeepOpen(activity))
            activity.finish();
    }

}
