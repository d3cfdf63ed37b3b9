/*
 * Retrofit callback for the follow toggle on UserActivity: it re-enables the follow button, sets
 * its label from the reply code and reloads the profile.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Follow or unfollow answered: 200 now follows, 202 no longer; the profile is asked again for
 * its new counts.
 */
public class UserFollowCallback implements Callback<ApiResponse> {

    public final UserActivity activity;

    public UserFollowCallback(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        UserActivity.getFollowButton(activity).setEnabled(true);
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        UserActivity.getFollowButton(activity).setEnabled(true);
        if (response.isSuccessful()) {
            // The codes are compared with equals as boxed Integers; 200 lies outside the default
            // Integer cache, so == could fail for equal values.
            if (response.body().getCode().equals(200)) {
                UserActivity.getFollowButton(activity).setText("UnFollow");
            } else if (response.body().getCode().equals(202)) {
                UserActivity.getFollowButton(activity).setText("Follow");
            }
            // Runs for any successful reply, even a code other than 200 or 202 that leaves the
            // label unchanged.
            UserActivity.refreshUser(activity);
        }
    }
}
