/*
 * Applies the poster's profile reply to the verified badge and the follow button of a detail
 * screen.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Button;

import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.GifActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The poster's profile: "trusted" shows the verified badge, "follow" tells whether the viewer
 * already follows the poster. The follow button is enabled again on every outcome. Serves the GIF
 * and image screens.
 */
public class FollowStatusCallback implements Callback<ApiResponse> {

    /**
     * Both views are captured at construction and used when the reply arrives.
     */
    public final View verifiedView;
    public final Button followButton;

    /**
     * Pulls the badge and button out of the GIF screen; the second constructor lets other screens
     * pass their own views.
     */
    public FollowStatusCallback(GifActivity activity) {
        this(GifActivity.getVerifiedView(activity), GifActivity.getFollowButton(activity));
    }

    public FollowStatusCallback(View verifiedView, Button followButton) {
        this.verifiedView = verifiedView;
        this.followButton = followButton;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            // Each name/value pair is checked against both names, so the two entries can come in
            // any order; a repeated name leaves the last value applied.
            for (int i = 0; i < response.body().getValues().size(); i++) {
                if (response.body().getValues().get(i).getName().equals("trusted")) {
                    // Only the exact string "true" shows the badge; "True", "1" or anything else
                    // hides it.
                    if (response.body().getValues().get(i).getValue().equals("true")) {
                        verifiedView.setVisibility(View.VISIBLE);
                    } else {
                        verifiedView.setVisibility(View.GONE);
                    }
                }
                if (response.body().getValues().get(i).getName().equals("follow")) {
                    // The label names the action the next tap performs: an existing follow shows
                    // "UnFollow".
                    if (response.body().getValues().get(i).getValue().equals("true")) {
                        followButton.setText("UnFollow");
                    } else {
                        followButton.setText("Follow");
                    }
                }
            }
        }
        // A non-2xx reply changes neither view but still ends here.
        followButton.setEnabled(true);
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        followButton.setEnabled(true);
    }
}
