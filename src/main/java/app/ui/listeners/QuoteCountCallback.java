/*
 * On a successful response, passes the integer body to the quote activity's setLove; a failure or
 * an unsuccessful status leaves the count as it was.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.QuoteActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuoteCountCallback implements Callback<Integer> {

    public final QuoteActivity activity;

    public QuoteCountCallback(QuoteActivity activity){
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
