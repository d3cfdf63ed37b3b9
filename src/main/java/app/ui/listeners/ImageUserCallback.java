package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.ImageActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The poster's profile: "trusted" shows the verified badge, "follow" tells whether the viewer
 * already follows the poster. The follow button is enabled again on every outcome.
 */
public class ImageUserCallback implements Callback<ApiResponse> {

    public final ImageActivity activity;

    public ImageUserCallback(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            for (int i = 0; i < response.body().getValues().size(); i++) {
                if (response.body().getValues().get(i).getName().equals("trusted")) {
                    if (response.body().getValues().get(i).getValue().equals("true")) {
                        activity.getVerifiedBadge().setVisibility(View.VISIBLE);
                    } else {
                        activity.getVerifiedBadge().setVisibility(View.GONE);
                    }
                }
                if (response.body().getValues().get(i).getName().equals("follow")) {
                    if (response.body().getValues().get(i).getValue().equals("true")) {
                        activity.getFollowButton().setText("UnFollow");
                    } else {
                        activity.getFollowButton().setText("Follow");
                    }
                }
            }
        }
        activity.getFollowButton().setEnabled(true);
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        activity.getFollowButton().setEnabled(true);
    }
}
