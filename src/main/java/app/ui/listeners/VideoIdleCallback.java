/*
 * Ignores both the response and any failure of an integer request on the video screen; the
 * activity argument is not stored.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.VideoActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoIdleCallback implements Callback<Integer> {

    public VideoIdleCallback(VideoActivity activity){
    }

    @Override
    public void onResponse(Call<Integer> call, Response<Integer> response) {

    }

    @Override
    public void onFailure(Call<Integer> call, Throwable t) {

    }
}
