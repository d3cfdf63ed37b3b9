/*
 * Retrofit callback bound to one position in the video adapter; on success it writes the returned
 * count into that status and triggers a redraw.
 */
package app.status.adapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Stores the download count returned by the server and refreshes the list
public class HolderDownloadsCallback implements Callback<Integer> {
    public final VideoAdapter holder;
    public final Integer position;

    public HolderDownloadsCallback(VideoAdapter holder, Integer position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onResponse(Call<Integer> call, Response<Integer> response) {
        // Non-2xx replies are ignored; a successful reply with no body stores null.
        if (response.isSuccessful()) {
            holder.getStatuses().get(position).setDownloads(response.body());
            holder.getRefreshCallback().notifyChanged();
        }
    }

    /**
     * Failures leave the count as it was.
     */
    @Override
    public void onFailure(Call<Integer> call, Throwable t) {
    }
}
