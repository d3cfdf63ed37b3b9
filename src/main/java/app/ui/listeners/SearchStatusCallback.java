/*
 * Retrofit callback that appends one page of search statuses to the search activity's list. When
 * ads are enabled, it also inserts an extra item through AppUtils.addItem at a fixed interval.
 * After a non-empty page it refreshes the adapter, advances the page number and sets the load-more
 * flag. The progress view is hidden on any successful reply and on failure, but an error reply
 * leaves it showing.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.model.Status;
import com.draravex.video.status.downloader.ui.activities.SearchActivity;

import app.api.ApiClient;
import app.util.AppUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchStatusCallback implements Callback<List<Status>> {

    public final SearchActivity activity;

    public SearchStatusCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Status>> call, Response<List<Status>> response) {

        // handleResponse sees every reply before the success check, error replies included.
        ApiClient.handleResponse(activity, response);

        if (response.isSuccessful()) {

            // An empty page leaves the page number, the canLoadMore flag and the adapter untouched.
            if (response.body().size() != 0) {

                for (int i = 0; i < response.body().size(); i++) {
                    SearchActivity.getStatuses(activity).add(response.body().get(i));

                    // The counter lives on the activity, so it carries across pages. With an interval of
                    // 5, event 6 is sent after the 5th, 10th, and so on.
                    if (SearchActivity.getAdsEnabled(activity)) {

                        SearchActivity.setAdCounter(activity, SearchActivity.getAdCounter(activity) + 1);

                        if (SearchActivity.getAdCounter(activity) == SearchActivity.getAdInterval(activity)) {
                            SearchActivity.setAdCounter(activity, 0);
                            // The counter resets before this call, and only reply items bump it,
                            // so the inserted item does not count toward the next interval.
                            AppUtils.addItem(6, SearchActivity.getStatuses(activity));
                        }

                    }

                }

                SearchActivity.getAdapter(activity).notifyDataSetChanged();

                SearchActivity.setPage(activity, SearchActivity.getPage(activity) + 1);

                SearchActivity.setCanLoadMore(activity, true);

            }

            SearchActivity.getProgressView(activity).setVisibility(View.GONE);

        }

    }

    @Override
    public void onFailure(Call<List<Status>> call, Throwable t) {

        SearchActivity.getProgressView(activity).setVisibility(View.GONE);

    }

}
