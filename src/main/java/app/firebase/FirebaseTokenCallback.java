/*
 * Retrofit callback for an ApiResponse request whose only effect is logging under the tag
 * FirebaseIDService: the server's message on a successful HTTP response, or the exception message
 * on failure.
 */
package app.firebase;

import android.util.Log;

import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.services.FirebaseIDService;

import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirebaseTokenCallback implements Callback<ApiResponse> {

    public FirebaseTokenCallback(FirebaseIDService firebaseIDService) {}

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            // Only 2xx responses pass the check, so a non-2xx reply is not logged at all; body()
            // is read as the parsed ApiResponse.
            Log.v("FirebaseIDService", AppUtils.startMessage("Morgan : ").append(response.body().getMessage()).toString());
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Retrofit calls this for network or conversion errors, not for HTTP error codes, which
        // arrive in onResponse instead.
        Log.v("FirebaseIDService", AppUtils.startMessage("Morgan : ").append(t.getMessage()).toString());
    }
}
