/*
 * On a successful response, stores the returned integer through setLove and then calls
 * updateReaction with "love"; failures and unsuccessful statuses change nothing.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.QuoteActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuoteLoveCallback implements Callback<Integer> {

    public final QuoteActivity activity;

    public QuoteLoveCallback(QuoteActivity activity){
        this.activity=activity;
    }

    @Override
    public void onResponse(Call<Integer> call, Response<Integer> response) {
       if (response.isSuccessful()){
           activity.setLove(response.body());
           activity.updateReaction("love");

       }
    }
    @Override
    public void onFailure(Call<Integer> call, Throwable t) {

    }
}
