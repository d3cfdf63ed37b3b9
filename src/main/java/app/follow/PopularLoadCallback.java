/*
 * Handles the reply to a full reload of the popular list. A failure or a refused response hides
 * the list and the loading view and shows the error view. A successful response replaces the
 * statuses with the new page, adds extra entries through AppUtils.addItem, and shows the list. The
 * pull-to-refresh spinner is turned off in every case.
 */
package app.follow;

import android.view.View;

import androidx.annotation.NonNull;

import com.draravex.video.status.downloader.model.Status;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.AppUtils;
import app.api.ApiClient;

public class PopularLoadCallback implements Callback<List<Status>> {
    private final PopularFragment fragment;

    public PopularLoadCallback(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull Call<List<Status>> call,
                          @NonNull Throwable t) {
        // On a network or conversion failure, the error view becomes the only visible panel.
        PopularFragment.getRecyclerView(this.fragment).setVisibility(View.GONE);
        PopularFragment.getLoadingLayout(this.fragment).setVisibility(View.GONE);
        PopularFragment.getErrorLayout(this.fragment).setVisibility(View.VISIBLE);
        PopularFragment.getSwipeRefresh(this.fragment).setRefreshing(false);
    }

    @Override
    public void onResponse(@NonNull Call<List<Status>> call, @NonNull Response<List<Status>> response) {
        // Every response, refused or not, goes to ApiClient.handleResponse before any checks.
        ApiClient.handleResponse(this.fragment.getActivity(), response);
        if (response.isSuccessful()) {
            // The list is cleared even when the new page is empty, so a reload replaces rows
            // instead of appending to them; with an empty body, page and dataLoaded stay as they
            // were.
            PopularFragment.getStatuses(this.fragment).clear();
            if (response.body().size() != 0) {
                // addItem(0, ...) runs once, before any item of a non-empty page is added.
                AppUtils.addItem(0, PopularFragment.getStatuses(this.fragment));
                for (int i = 0; i < response.body().size(); i++) {
                    PopularFragment.getStatuses(this.fragment).add(response.body().get(i));
                    // adCounter counts items across pages and is zeroed only by refresh or retry.
                    // With adInterval 8, addItem(6, ...) runs after the 8th, 16th and later
                    // items.
                    if (PopularFragment.getAdsEnabled(this.fragment)) {
                        PopularFragment.setAdCounter(this.fragment, PopularFragment.getAdCounter(this.fragment) + 1);
                        if (PopularFragment.getAdCounter(this.fragment) == PopularFragment.getAdInterval(this.fragment)) {
                            PopularFragment.setAdCounter(this.fragment, 0);
                            AppUtils.addItem(6, PopularFragment.getStatuses(this.fragment));
                        }
                    }
                }
                PopularFragment.getAdapter(this.fragment).notifyDataSetChanged();
                // Example: a refresh sets page to 0, this reply moves it to 1, and the next
                // scroll-triggered request asks for page 1.
                PopularFragment.setPage(this.fragment, PopularFragment.getPage(this.fragment) + 1);
                PopularFragment.setDataLoaded(this.fragment, true);
            }
            // The list is shown again even when the page came back empty.
            PopularFragment.getRecyclerView(this.fragment).setVisibility(View.VISIBLE);
            PopularFragment.getLoadingLayout(this.fragment).setVisibility(View.GONE);
            PopularFragment.getErrorLayout(this.fragment).setVisibility(View.GONE);
        } else {
            PopularFragment.getRecyclerView(this.fragment).setVisibility(View.GONE);
            PopularFragment.getLoadingLayout(this.fragment).setVisibility(View.GONE);
            PopularFragment.getErrorLayout(this.fragment).setVisibility(View.VISIBLE);
        }
        PopularFragment.getSwipeRefresh(this.fragment).setRefreshing(false);
    }
}
