/*
 * Retrofit callback that starts a search refresh with the user results. It clears both the
 * statuses and users lists; when users come back, it adds an item through AppUtils.addItem(9, ...)
 * to the emptied statuses and fills the users list. It then calls loadStatuses, so the statuses
 * are added after that item.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.model.User;
import com.draravex.video.status.downloader.ui.activities.SearchActivity;

import app.util.AppUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchUsersCallback implements Callback<List<User>> {

    public final SearchActivity activity;

    public SearchUsersCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<User>> call, Response<List<User>> response) {

        // Clearing happens even on an error reply, so an unsuccessful user search still empties
        // the previous results before statuses reload.
        SearchActivity.getStatuses(activity).clear();
        SearchActivity.getUsers(activity).clear();

        if (response.isSuccessful() && response.body().size() > 0) {

            AppUtils.addItem(9, SearchActivity.getStatuses(activity));

            for (int i = 0; i < response.body().size(); i++) {
                SearchActivity.getUsers(activity).add(response.body().get(i));
            }

            SearchActivity.getAdapter(activity).notifyDataSetChanged();

        }

        // The statuses are asked for and the refresh stops whatever the outcome.
        activity.loadStatuses();
        SearchActivity.getSwipeRefresh(activity).setRefreshing(false);

    }

    @Override
    public void onFailure(Call<List<User>> call, Throwable t) {

        // A network failure takes the same path as a reply, except that neither list is cleared.
        activity.loadStatuses();
        SearchActivity.getSwipeRefresh(activity).setRefreshing(false);

    }

}
