/*
 * Retrofit callback for integer responses whose onResponse and onFailure both do nothing, so the
 * request's result is dropped. The GifActivity passed to the constructor is not stored.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.GifActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GifNoopCallback implements Callback<Integer> {

    public GifNoopCallback(GifActivity activity) {
    }

    @Override
    public void onResponse(Call<Integer> call, Response<Integer> response) {
    }

    @Override
    public void onFailure(Call<Integer> call, Throwable t) {
    }
}
