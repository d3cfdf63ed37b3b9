/*
 * Applies the uploader's follow state on the video screen from the response's name/value pairs. A
 * "trusted" entry shows the verified badge only when its value is "true", and a "follow" entry
 * labels the button "UnFollow" for "true" and "Follow" for anything else. The follow button is
 * re-enabled after every response and on failure.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.VideoActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoFollowStatusCallback implements Callback<ApiResponse> {
    public final VideoActivity activity;


    public VideoFollowStatusCallback(VideoActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        activity.getFollowButton().setEnabled(true);
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            //is followed already
            for (int i=0;i<response.body().getValues().size();i++){
                // Entries with other names are ignored, and if a name appears more than once, the
                // last entry decides the state.
                if (response.body().getValues().get(i).getName().equals("trusted")){
                    if (response.body().getValues().get(i).getValue().equals("true")){
                        activity.getVerifiedView().setVisibility(View.VISIBLE);
                    }else{
                        activity.getVerifiedView().setVisibility(View.GONE);
                    }
                }
                if(response.body().getValues().get(i).getName().equals("follow")){
                    if (response.body().getValues().get(i).getValue().equals("true")){
                        activity.getFollowButton().setText("UnFollow");
                    }else{
                        activity.getFollowButton().setText("Follow");

                    }

                }

            }

        }
        // An unsuccessful status skips the loop, leaving the badge and label as they were, but the
        // button is still re-enabled.
        activity.getFollowButton().setEnabled(true);
    }
}
