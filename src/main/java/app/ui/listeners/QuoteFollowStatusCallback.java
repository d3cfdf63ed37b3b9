/*
 * Applies the quote author's profile reply to the follow button and verified badge. Handling
 * matches FollowStatusCallback, except that the views come from the quote activity's getters when
 * the reply arrives instead of being held.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.QuoteActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Applies the follow and "trusted" state returned for a quote's author to the activity's follow
 * button and verified badge.
 */
public class QuoteFollowStatusCallback implements Callback<ApiResponse> {
    /**
     * Views are fetched on each use, so the callback acts on whichever button and badge the
     * activity returns at that time.
     */
    public final QuoteActivity activity;


    /**
     * Nothing is read from the activity here; all lookups wait for the reply.
     */
    public QuoteFollowStatusCallback(QuoteActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Re-enabled on failure as well, so the button is usable again whatever the outcome of the
        // call.
        activity.getFollowButton().setEnabled(true);
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // A non-2xx reply leaves the label and badge unchanged and goes straight to re-enabling.
        if (response.isSuccessful()) {
            //is followed already
            for (int i=0;i<response.body().getValues().size();i++){
                // Names are matched exactly, and when a name repeats the last entry wins. Any
                // value other than exactly "true" counts as false.
                if (response.body().getValues().get(i).getName().equals("trusted")){
                    if (response.body().getValues().get(i).getValue().equals("true")){
                        activity.getVerifiedView().setVisibility(View.VISIBLE);
                    }else{
                        activity.getVerifiedView().setVisibility(View.GONE);
                    }
                }
                if(response.body().getValues().get(i).getName().equals("follow")){
                    if (response.body().getValues().get(i).getValue().equals("true")){
                        // For example, the pair ("follow", "true") sets "UnFollow", the action the
                        // next tap performs.
                        activity.getFollowButton().setText("UnFollow");
                    }else{
                        activity.getFollowButton().setText("Follow");

                    }

                }

            }

        }
        // Reached for 2xx and non-2xx replies alike; with onFailure this covers every way the call
        // can end.
        activity.getFollowButton().setEnabled(true);
    }
}
