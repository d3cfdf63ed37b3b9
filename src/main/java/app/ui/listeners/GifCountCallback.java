/*
 * Receives a count reply for the GIF screen and passes its body to GifActivity.setLove.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.GifActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the returned count on a successful reply but applies no reaction. Failures are ignored.
 */
public class GifCountCallback implements Callback<Integer> {

    public final GifActivity activity;

    public GifCountCallback(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Integer> call, Response<Integer> response) {
        if (response.isSuccessful()) {
            // Only 2xx replies reach setLove; any other reply leaves the stored value as it was.
            GifActivity.setLove(activity, response.body());
        }
    }

    @Override
    public void onFailure(Call<Integer> call, Throwable t) {

    }
}
