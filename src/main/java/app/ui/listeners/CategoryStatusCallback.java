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
 * Appends the next batch of statuses to the category list. It does not replace the list.
 */
public class CategoryStatusCallback implements Callback<List<Status>> {

    public final CategoryActivity activity;

    public CategoryStatusCallback(CategoryActivity categoryActivity) {
        this.activity = categoryActivity;
    }

    /**
     * Only the progress view changes here. The page and canLoadMore flag are left as they are.
     */
    @Override
    public void onFailure(Call<List<Status>> call, Throwable t) {

        // Hide progress bar
        CategoryActivity.getProgressView(this.activity).setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<List<Status>> call, Response<List<Status>> response) {

        // Runs for every response, including unsuccessful ones, before the success check.
        ApiClient.handleResponse(this.activity, response);

        if (response.isSuccessful()) {

            // An empty body leaves the page and canLoadMore flag untouched.
            if (response.body().size() != 0) {

                for (int i = 0; i < response.body().size(); i++) {

                    CategoryActivity.getStatuses(this.activity).add(response.body().get(i));

                    // The ad counter goes up once per item and carries over between batches.
                    // With an interval of 3 and 7 items from 0, the call below fires after items
                    // 3 and 6 and the counter ends at 1.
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

                // The page counts batches, not items.
                CategoryActivity.setPage(this.activity, CategoryActivity.getPage(this.activity) + 1);
                CategoryActivity.setCanLoadMore(this.activity, true);
            }
        }

        // Hide progress bar, after a refused page too
        CategoryActivity.getProgressView(this.activity).setVisibility(View.GONE);
    }
}
