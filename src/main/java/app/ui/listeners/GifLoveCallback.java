/*
 * Retrofit callback for a love reaction on a GIF. A successful response's integer body is stored
 * on the GifActivity as its love value, and the activity is told to refresh its "love" reaction.
 * Failures leave the activity unchanged.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.GifActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GifLoveCallback implements Callback<Integer> {

    public final GifActivity activity;

    public GifLoveCallback(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Integer> call, Response<Integer> response) {
        if (response.isSuccessful()) {
            GifActivity.setLove(activity, response.body());
            GifActivity.updateReaction(activity, "love");
        }
    }

    @Override
    public void onFailure(Call<Integer> call, Throwable t) {

    }
}
