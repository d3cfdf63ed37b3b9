package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.model.Status;
import com.draravex.video.status.downloader.ui.activities.CategoryActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.api.ApiClient;
import app.util.AppUtils;

/**
 * Loads the first batch of statuses and replaces any list that was shown before.
 */
public class CategoryListCallback implements Callback<List<Status>> {

    public final CategoryActivity activity;

    public CategoryListCallback(CategoryActivity categoryActivity) {
        this.activity = categoryActivity;
    }

    /**
     * On failure only the error view is shown and the spinner stops.
     */
    @Override
    public void onFailure(Call<List<Status>> call, Throwable t) {

        // Setting visibility of different views
        CategoryActivity.getEmptyView(this.activity).setVisibility(View.GONE);
        CategoryActivity.getRecyclerView(this.activity).setVisibility(View.GONE);
        CategoryActivity.getErrorView(this.activity).setVisibility(View.VISIBLE);
        CategoryActivity.getSwipeRefresh(this.activity).setRefreshing(false);
    }

    @Override
    public void onResponse(Call<List<Status>> call, Response<List<Status>> response) {

        // Refreshing swipe refresh
        CategoryActivity.getSwipeRefresh(this.activity).setRefreshing(false);

        // Runs for every response, including unsuccessful ones.
        ApiClient.handleResponse(this.activity, response);

        if (response.isSuccessful()) {

            // The old items are cleared only when new ones arrived. On an empty result the list
            // keeps its items, but only the empty view is shown.
            if (response.body().size() != 0) {

                // Clearing ArrayList
                CategoryActivity.getStatuses(this.activity).clear();

                for (int i = 0; i < response.body().size(); i++) {

                    CategoryActivity.getStatuses(this.activity).add(response.body().get(i));

                    // Same counting as the appended batches: the ad counter rises per item and wraps
                    // to 0 at the interval, and the call below runs at each wrap.
                    if (CategoryActivity.getAdsEnabled(this.activity)) {
                        CategoryActivity.setAdCounter(this.activity, CategoryActivity.getAdCounter(this.activity) + 1);

                        if (CategoryActivity.getAdCounter(this.activity) == CategoryActivity.getAdInterval(this.activity)) {
                            CategoryActivity.setAdCounter(this.activity, 0);

                            AppUtils.addItem(6, CategoryActivity.getStatuses(this.activity));
                        }
                    }
                }

                // Notify adapter
                CategoryActivity.getAdapter(this.activity).notifyDataSetChanged();

                // The page counts batches. canLoadMore is set true so scrolling can request the next
                // batch.
                CategoryActivity.setPage(this.activity, CategoryActivity.getPage(this.activity) + 1);
                CategoryActivity.setCanLoadMore(this.activity, true);

                // Setting visibility of different views
                CategoryActivity.getEmptyView(this.activity).setVisibility(View.GONE);
                CategoryActivity.getRecyclerView(this.activity).setVisibility(View.VISIBLE);
                CategoryActivity.getErrorView(this.activity).setVisibility(View.GONE);
            } else {
                // Setting visibility of different views
                CategoryActivity.getEmptyView(this.activity).setVisibility(View.VISIBLE);
                CategoryActivity.getRecyclerView(this.activity).setVisibility(View.GONE);
                CategoryActivity.getErrorView(this.activity).setVisibility(View.GONE);
            }
        } else {
            // Setting visibility of different views
            CategoryActivity.getEmptyView(this.activity).setVisibility(View.GONE);
            CategoryActivity.getRecyclerView(this.activity).setVisibility(View.GONE);
            CategoryActivity.getErrorView(this.activity).setVisibility(View.VISIBLE);
        }
    }
}
