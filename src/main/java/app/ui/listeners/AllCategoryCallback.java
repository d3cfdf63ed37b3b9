/*
 * Fills AllCategoryActivity's category list from a Retrofit response and switches between the
 * list, loading and error views. On success the list shows even when the server returns nothing.
 * On an HTTP error or a network failure the error view shows instead. Every path stops the
 * pull-to-refresh spinner.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.model.Category;
import com.draravex.video.status.downloader.ui.activities.AllCategoryActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllCategoryCallback implements Callback<List<Category>> {

    public final AllCategoryActivity activity;

    public AllCategoryCallback(AllCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
        if (response.isSuccessful()){
            // An empty body skips the clear and the refill. The old categories and the adapter
            // stay as they were, but the list is still shown below.
            if (response.body().size()!=0){
                AllCategoryActivity.getCategories(activity).clear();
                for (int i = 0; i < response.body().size(); i++){
                    AllCategoryActivity.getCategories(activity).add(response.body().get(i));
                }
                // A single full-data notification after the copy loop redraws every row at once,
                // whether the list shrank or grew.
                AllCategoryActivity.getAdapter(activity).notifyDataSetChanged();
            }
            AllCategoryActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
            AllCategoryActivity.getLoadLayout(activity).setVisibility(View.GONE);
            AllCategoryActivity.getErrorLayout(activity).setVisibility(View.GONE);
            AllCategoryActivity.getRefreshLayout(activity).setRefreshing(false);
        } else {
            // A non-2xx status is handled like a failed call: the list and loader hide and only
            // the error view is shown.
            AllCategoryActivity.getRecyclerView(activity).setVisibility(View.GONE);
            AllCategoryActivity.getLoadLayout(activity).setVisibility(View.GONE);
            AllCategoryActivity.getErrorLayout(activity).setVisibility(View.VISIBLE);
            AllCategoryActivity.getRefreshLayout(activity).setRefreshing(false);
        }
    }

    @Override
    public void onFailure(Call<List<Category>> call, Throwable t) {
        // Same view state as the HTTP-error branch, so a timeout and a server error look the same
        // to the user.
        AllCategoryActivity.getRecyclerView(activity).setVisibility(View.GONE);
        AllCategoryActivity.getLoadLayout(activity).setVisibility(View.GONE);
        AllCategoryActivity.getErrorLayout(activity).setVisibility(View.VISIBLE);
        AllCategoryActivity.getRefreshLayout(activity).setRefreshing(false);
    }
}
