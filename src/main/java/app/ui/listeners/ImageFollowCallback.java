package app.ui.listeners;

import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.ImageActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to a follow request: code 200 means now followed, 202 unfollowed. The button is enabled
 * again on every outcome.
 */
public class ImageFollowCallback implements Callback<ApiResponse> {

    public final ImageActivity activity;

    public ImageFollowCallback(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            if (response.body().getCode().equals(200)) {
                activity.getFollowButton().setText("UnFollow");
            } else if (response.body().getCode().equals(202)) {
                activity.getFollowButton().setText("Follow");
            }
        }
        activity.getFollowButton().setEnabled(true);
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        activity.getFollowButton().setEnabled(true);
    }
}
