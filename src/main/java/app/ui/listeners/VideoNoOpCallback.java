/*
 * Callback for an Integer-typed Retrofit request whose result is ignored: success and failure both
 * do nothing, and no state is kept.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.VideoActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoNoOpCallback implements Callback<Integer> {

    public VideoNoOpCallback(VideoActivity activity){

    }
    @Override
    public void onResponse(Call<Integer> call, Response<Integer> response) {
    }

    @Override
    public void onFailure(Call<Integer> call, Throwable t) {
    }
}
