/*
 * A Callback<Integer> for GIF screen calls whose result goes unused; a request enqueued with it is
 * still sent.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.GifActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both handlers are empty, so the reply and any failure are discarded.
 */
public class GifIdleCallback implements Callback<Integer> {

    /**
     * The activity parameter is not stored, so no reference to the screen is kept.
     */
    public GifIdleCallback(GifActivity gifActivity) {}

    @Override
    public void onResponse(Call<Integer> call, Response<Integer> response) {}

    @Override
    public void onFailure(Call<Integer> call, Throwable t) {}
}
