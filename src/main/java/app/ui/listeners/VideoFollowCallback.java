/*
 * Handles the follow toggle reply on the video screen: body code 200 sets the button to
 * "UnFollow", code 202 sets it to "Follow", and any other code or status leaves the label
 * unchanged.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.VideoActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoFollowCallback implements Callback<ApiResponse> {
    public final VideoActivity activity;


    public VideoFollowCallback(VideoActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        activity.getFollowButton().setEnabled(true);
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            if (response.body().getCode().equals(200)){
                activity.getFollowButton().setText("UnFollow");
            }else if (response.body().getCode().equals(202)){
                activity.getFollowButton().setText("Follow");
            }
        }
        // Re-enabling sits outside the success check, so the button is enabled again after every
        // response, as it is on failure.
        activity.getFollowButton().setEnabled(true);
    }
}
