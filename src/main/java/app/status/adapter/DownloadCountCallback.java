/*
 * Retrofit callback that writes a fetched download count onto the status at a fixed list position,
 * then asks the adapter's callback to refresh.
 */
package app.status.adapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadCountCallback implements Callback<Integer> {

    public final Integer position;
    public final StatusAdapter adapter;

    public DownloadCountCallback(StatusAdapter adapter, Integer position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResponse(Call<Integer> call, Response<Integer> response) {
        if (response.isSuccessful()) {
            // Only successful replies reach here; the position captured at construction indexes
            // the adapter's status list.
            StatusAdapter.getStatuses(adapter).get(position).setDownloads(response.body());
            adapter.callback.notifyChanged();
        }
    }

    /**
     * A failed request leaves the status's download count unchanged.
     */
    @Override
    public void onFailure(Call<Integer> call, Throwable t) {

    }
}
