/*
 * On a successful response, passes the integer body to the image activity's setLove; a failure or
 * an unsuccessful status leaves the count as it was.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.ImageActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageCountCallback implements Callback<Integer> {

    public final ImageActivity activity;

    public ImageCountCallback(ImageActivity activity){
        this.activity=activity;
    }

    @Override
    public void onResponse(Call<Integer> call, Response<Integer> response) {
       if (response.isSuccessful()){
           activity.setLove(response.body());
       }
    }
    @Override
    public void onFailure(Call<Integer> call, Throwable t) {

    }
}
