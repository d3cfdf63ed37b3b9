package app.ui.listeners;

import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.GifActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to a follow request: code 200 means now followed, 202 unfollowed. The button is enabled
 * again on every outcome.
 */
public class GifFollowCallback implements Callback<ApiResponse> {

    public final GifActivity activity;

    public GifFollowCallback(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            if (response.body().getCode().equals(200)) {
                GifActivity.getFollowButton(activity).setText("UnFollow");
            } else if (response.body().getCode().equals(202)) {
                GifActivity.getFollowButton(activity).setText("Follow");
            }
        }
        GifActivity.getFollowButton(activity).setEnabled(true);
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        GifActivity.getFollowButton(activity).setEnabled(true);
    }
}
