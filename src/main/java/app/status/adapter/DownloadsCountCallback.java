/*
 * Retrofit callback tied to one position in the status adapter; it writes the fetched count into
 * that status and redraws only on success.
 */
package app.status.adapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Stores the download count returned by the server and refreshes the list
public class DownloadsCountCallback implements Callback<Integer> {
    public final StatusAdapter adapter;
    public final Integer position;

    public DownloadsCountCallback(StatusAdapter adapter, Integer position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResponse(Call<Integer> call, Response<Integer> response) {
        // Any non-2xx response is dropped; a successful response with no body stores null.
        if (response.isSuccessful()) {
            adapter.getStatuses().get(position).setDownloads(response.body());
            adapter.getRefreshCallback().notifyChanged();
        }
    }

    /**
     * Failures are ignored, leaving the shown count unchanged.
     */
    @Override
    public void onFailure(Call<Integer> call, Throwable t) {
    }
}
