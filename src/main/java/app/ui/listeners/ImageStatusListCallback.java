/*
 * Fills the image screen's status list from the server response and refreshes its adapter. Only a
 * successful, non-empty body replaces the list.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.model.Status;
import com.draravex.video.status.downloader.ui.activities.ImageActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageStatusListCallback implements Callback<List<Status>> {
    public final ImageActivity activity;
    public ImageStatusListCallback(ImageActivity activity){
        this.activity=activity;

    }
    @Override
    public void onResponse(Call<List<Status>> call, Response<List<Status>> response) {
        if (response.isSuccessful()){
            // An empty result skips the clear, so the statuses already shown stay visible.
            if(response.body().size()!=0){
                activity.getStatuses().clear();
                for (int i=0; i <response.body().size(); i++){
                    activity.getStatuses().add(response.body().get(i));
                }
                // The whole list is refreshed because every item was removed and added again.
                activity.getStatusAdapter().notifyDataSetChanged();
                // Nested scrolling on the status RecyclerView is turned off each time a list is
                // loaded.
                activity.getStatusRecyclerView().setNestedScrollingEnabled(false);
            }
        }
    }

    @Override
    public void onFailure(Call<List<Status>> call, Throwable t) {

    }
}
