/*
 * Fills VideoActivity's list of statuses from a Retrofit response and refreshes its adapter. Empty
 * bodies, HTTP errors and network failures leave the existing list and views untouched.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.model.Status;
import com.draravex.video.status.downloader.ui.activities.VideoActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoStatusCallback implements Callback<List<Status>> {

    public final VideoActivity activity;

    public VideoStatusCallback(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Status>> call, Response<List<Status>> response) {
        if (response.isSuccessful()){
            // An empty body skips the clear, so the previously shown statuses stay on screen.
            if (response.body().size()!=0){
                VideoActivity.getStatuses(activity).clear();
                for (int i = 0; i < response.body().size(); i++) {
                    VideoActivity.getStatuses(activity).add(response.body().get(i));
                }
                VideoActivity.getStatusAdapter(activity).notifyDataSetChanged();
                // Nested scrolling is turned off only after a non-empty fill, so scroll gestures
                // over the list go to the enclosing scroll container.
                VideoActivity.getStatusRecyclerView(activity).setNestedScrollingEnabled(false);
            }
        }
    }

    /**
     * Failures change nothing in the UI.
     */
    @Override
    public void onFailure(Call<List<Status>> call, Throwable t) {
    }
}
