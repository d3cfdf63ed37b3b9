/*
 * Applies the result of the category request to the categories screen. On success it replaces the
 * shared category list with the response and shows the grid. On a network failure or a non-2xx
 * status it hides the grid and loading views and shows the error layout instead. Both paths stop
 * the refresh spinner.
 */
package app.follow;

import android.view.View;

import com.draravex.video.status.downloader.model.Category;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesCallback implements Callback<List<Category>> {
    public final CategoriesFragment fragment;

    public CategoriesCallback(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<List<Category>> call, Throwable t) {
        CategoriesFragment.getRecyclerView(fragment).setVisibility(View.GONE);
        CategoriesFragment.getLoadingLayout(fragment).setVisibility(View.GONE);
        CategoriesFragment.getErrorLayout(fragment).setVisibility(View.VISIBLE);
        CategoriesFragment.getRefreshLayout(fragment).setRefreshing(false);
    }

    @Override
    public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
        if (response.isSuccessful()) {
            // A successful but empty body keeps the previous categories and still shows the grid,
            // so a refresh that returns nothing does not wipe the list.
            if (response.body().size() != 0) {
                // Cleared first so that repeated refreshes replace entries rather than duplicate
                // them.
                CategoriesFragment.getCategories(fragment).clear();
                for (int i = 0; i < response.body().size(); i++) {
                    CategoriesFragment.getCategories(fragment).add(response.body().get(i));
                }
                CategoriesFragment.getAdapter(fragment).notifyDataSetChanged();
            }
            CategoriesFragment.getRecyclerView(fragment).setVisibility(View.VISIBLE);
            CategoriesFragment.getLoadingLayout(fragment).setVisibility(View.GONE);
            CategoriesFragment.getErrorLayout(fragment).setVisibility(View.GONE);
            CategoriesFragment.getRefreshLayout(fragment).setRefreshing(false);
            return;
        }
        // Reached for non-2xx responses; the views end up as they do in onFailure.
        CategoriesFragment.getRecyclerView(fragment).setVisibility(View.GONE);
        CategoriesFragment.getLoadingLayout(fragment).setVisibility(View.GONE);
        CategoriesFragment.getErrorLayout(fragment).setVisibility(View.VISIBLE);
        CategoriesFragment.getRefreshLayout(fragment).setRefreshing(false);
    }
}
