/*
 * Retrofit callback that replaces GifActivity's status list with the items from a server response
 * and refreshes the adapter that displays them.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.model.Status;
import com.draravex.video.status.downloader.ui.activities.GifActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GifStatusCallback implements Callback<List<Status>> {

    private final GifActivity activity;

    public GifStatusCallback(GifActivity gifActivity) {
        this.activity = gifActivity;
    }

    @Override
    public void onResponse(Call<List<Status>> call, Response<List<Status>> response) {
        // An unsuccessful or empty response, and any failure, leave the current list and adapter
        // untouched.
        if (response.isSuccessful() && response.body().size() != 0) {
            // Clearing first makes the response replace the shown items; the adapter is notified
            // once, after all items are added.
            GifActivity.getStatuses(activity).clear();
            for (int i = 0; i < response.body().size(); i++) {
                GifActivity.getStatuses(activity).add(response.body().get(i));
            }
            GifActivity.getStatusAdapter(activity).notifyDataSetChanged();
            // Nested scrolling on the status recycler view is turned off only after new data has
            // arrived.
            GifActivity.getStatusRecyclerView(activity).setNestedScrollingEnabled(false);
        }
    }

    @Override
    public void onFailure(Call<List<Status>> call, Throwable t) {}
}
