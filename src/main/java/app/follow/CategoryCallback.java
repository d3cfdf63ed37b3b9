/*
 * Fills the home fragment's shared category list from a category request, then moves on to the
 * status request through HomeFragment.refreshStatuses. It does this after a successful, refused or
 * failed call alike.
 */
package app.follow;

import com.draravex.video.status.downloader.model.Category;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryCallback implements Callback<List<Category>> {

    public final HomeFragment fragment;

    public CategoryCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
        // The spinner stops before the body is checked, so it also stops for refused and empty
        // responses; onFailure leaves it as it is.
        HomeFragment.getSwipeRefresh(fragment).setRefreshing(false);
        if(response.isSuccessful())
        {
            if(response.body().size() != 0)
            {
                // Old categories are replaced only when the new list is non-empty; an empty or
                // refused response keeps the previous ones. With 12 categories the list becomes
                // the first 10 plus one null, 11 entries; with exactly 10 no null is added.
                HomeFragment.getCategories(fragment).clear();
                // Keep at most 10 categories, followed by a null entry if there are more
                for(int i = 0; i < response.body().size(); i++)
                {
                    if(i < 10)
                        HomeFragment.getCategories(fragment).add(response.body().get(i));
                    else {
                        HomeFragment.getCategories(fragment).add(null);
                        break;
                    }
                }
                HomeFragment.getAdapter(fragment).notifyDataSetChanged();

            }
        }
        HomeFragment.refreshStatuses(fragment);
    }

    @Override
    public void onFailure(Call<List<Category>> call, Throwable t) {
        HomeFragment.refreshStatuses(fragment);
    }
}
