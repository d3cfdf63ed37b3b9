/*
 * Retrofit callback that appends a page of search results to the search activity's statuses and
 * chooses which of the empty, list and error views to show. The swipe refresh stops first on both
 * the reply and failure paths. A successful reply adds each item, inserting an AppUtils.addItem
 * entry each time the ad counter reaches its interval, and advances the page only after a
 * non-empty page. It shows the empty view only when the whole list is empty, not just this page.
 * Error replies and failures show the error view.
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

public class SearchVideosCallback implements Callback<List<Status>> {

    public final SearchActivity activity;

    public SearchVideosCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Status>> call, Response<List<Status>> response) {

        SearchActivity.getSwipeRefresh(activity).setRefreshing(false);

        // This call comes before the success check, so handleResponse also sees error replies.
        ApiClient.handleResponse(activity, response);

        if (response.isSuccessful()) {

            if (response.body().size() != 0) {

                for (int i = 0; i < response.body().size(); i++) {
                    SearchActivity.getStatuses(activity).add(response.body().get(i));

                    // The counter carries across pages. Each time it reaches the interval, it resets
                    // and event 6 is sent with all results.
                    if (SearchActivity.getAdsEnabled(activity)) {

                        SearchActivity.setAdCounter(activity, SearchActivity.getAdCounter(activity) + 1);

                        if (SearchActivity.getAdCounter(activity) == SearchActivity.getAdInterval(activity)) {
                            SearchActivity.setAdCounter(activity, 0);
                            AppUtils.addItem(6, SearchActivity.getStatuses(activity));
                        }

                    }

                }

                SearchActivity.getAdapter(activity).notifyDataSetChanged();

                SearchActivity.setPage(activity, SearchActivity.getPage(activity) + 1);

                SearchActivity.setCanLoadMore(activity, true);

            }

            // This checks the accumulated list, so an empty later page keeps earlier results on
            // screen. For example, if page 2 returns nothing while 20 items are held, the recycler
            // still shows.
            if (SearchActivity.getStatuses(activity).size() == 0) {

                SearchActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
                SearchActivity.getRecyclerView(activity).setVisibility(View.GONE);
                SearchActivity.getErrorView(activity).setVisibility(View.GONE);

            }

            else {

                SearchActivity.getEmptyView(activity).setVisibility(View.GONE);
                SearchActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
                SearchActivity.getErrorView(activity).setVisibility(View.GONE);

            }

            // This second notify runs on every successful reply, including an empty page.
            SearchActivity.getAdapter(activity).notifyDataSetChanged();

        }

        else {

            // Hiding the recycler on an error reply also hides results already loaded from earlier
            // pages.
            SearchActivity.getEmptyView(activity).setVisibility(View.GONE);
            SearchActivity.getRecyclerView(activity).setVisibility(View.GONE);
            SearchActivity.getErrorView(activity).setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onFailure(Call<List<Status>> call, Throwable t) {

        SearchActivity.getSwipeRefresh(activity).setRefreshing(false);

        SearchActivity.getRecyclerView(activity).setVisibility(View.GONE);
        SearchActivity.getErrorView(activity).setVisibility(View.VISIBLE);
        SearchActivity.getEmptyView(activity).setVisibility(View.GONE);

    }

}
