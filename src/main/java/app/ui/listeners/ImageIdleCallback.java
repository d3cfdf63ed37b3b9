/*
 * Ignores both the response and any failure of an integer request on the image screen; the
 * activity argument is not stored.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.ImageActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageIdleCallback implements Callback<Integer> {

    public ImageIdleCallback(ImageActivity activity){
    }

    @Override
    public void onResponse(Call<Integer> call, Response<Integer> response) {

    }

    @Override
    public void onFailure(Call<Integer> call, Throwable t) {

    }
}
