/*
 * Updates a follow button's label from the reply to a follow or unfollow request.
 */
package app.ui.listeners;

import android.widget.Button;

import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.GifActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to a follow request: code 200 means now followed, 202 unfollowed. The button is enabled
 * again on every outcome. Serves the GIF, image and quote screens.
 */
public class FollowCallback implements Callback<ApiResponse> {

    /**
     * The only state kept; each reply changes its label and enabled state.
     */
    public final Button followButton;

    /**
     * Takes the button from the GIF screen; the second constructor lets any screen pass its own.
     */
    public FollowCallback(GifActivity activity) {
        this(GifActivity.getFollowButton(activity));
    }

    public FollowCallback(Button followButton) {
        this.followButton = followButton;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            // Codes other than 200 and 202 leave the label as it was.
            if (response.body().getCode().equals(200)) {
                followButton.setText("UnFollow");
            } else if (response.body().getCode().equals(202)) {
                followButton.setText("Follow");
            }
        }
        // Runs for non-2xx replies as well as successful ones.
        followButton.setEnabled(true);
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        followButton.setEnabled(true);
    }
}
