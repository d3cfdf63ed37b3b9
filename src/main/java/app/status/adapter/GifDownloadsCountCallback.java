/*
 * Retrofit callback for the share request sent by GifAdapter.recordShare. On a successful
 * response, the body becomes the status's download count and the adapter redraws through its
 * RefreshNotifier.
 */
package app.status.adapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores a fetched download count on the status at the given position, then refreshes the list.
 */
public class GifDownloadsCountCallback implements Callback<Integer> {

        public final GifAdapter owner;

        /**
         * Index fixed when the request was sent; it is used unchanged when the answer arrives.
         */
        public final Integer position;

        public GifDownloadsCountCallback(GifAdapter owner, Integer position) {
            this.owner = owner;
            this.position = position;
        }

        /**
         * Failures are ignored and the count stays as it was.
         */
        @Override
        public void onFailure(Call<Integer> call, Throwable throwable) {

        }

        @Override
        public void onResponse(Call<Integer> call, Response<Integer> response) {
            // Unsuccessful responses are ignored; the position is read on arrival, so the list
            // must still hold that index.
            if (response.isSuccessful()) {
                GifAdapter.getStatuses(owner).get(position).setDownloads(response.body());
                // The redraw makes onBindViewHolder show the new count through formatCount.
                owner.refreshListener.onRefresh();
            }
        }

    }
