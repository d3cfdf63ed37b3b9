/*
 * Handles the first load of UserStatusFragment's list, and the reloads that refresh and retry
 * start. A successful response appends every item whatever its kind, inserts ad items through the
 * shared counter, refreshes the adapter and shows the list. A non-2xx response or a network
 * failure shows the error view instead. Every path ends by stopping the swipe-refresh spinner.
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

/**
 * Handles UserStatusFragment loads. It appends rather than clears; UserStatusRefreshListener and
 * UserStatusRetryListener empty the list before reloading.
 */
public class UserStatusLoadCallback implements Callback<List<Status>> {
    /**
     * All fragment state is read and written through UserStatusFragment's static accessors, never
     * through the fragment's own fields.
     */
    private final UserStatusFragment fragment;

    public UserStatusLoadCallback(UserStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull Call<List<Status>> call,
                          @NonNull Throwable t) {
        // On failure the list and loading view are hidden, the error view is shown and the spinner
        // stops.
        UserStatusFragment.getRecyclerView(this.fragment).setVisibility(View.GONE);
        UserStatusFragment.getLoadingLayout(this.fragment).setVisibility(View.GONE);
        UserStatusFragment.getErrorLayout(this.fragment).setVisibility(View.VISIBLE);
        UserStatusFragment.getSwipeRefresh(this.fragment).setRefreshing(false);
    }

    @Override
    public void onResponse(@NonNull Call<List<Status>> call, @NonNull Response<List<Status>> response) {
        if (response.isSuccessful()) {
            if (response.body().size() != 0) {
                for (int i = 0; i < response.body().size(); i++) {
                    // No kind filter is applied here, so every item in the page is added and
                    // counts toward the ad interval.
                    UserStatusFragment.getStatuses(this.fragment).add(response.body().get(i));
                    // Ad spacing works as in PopularLoadCallback: every adInterval added items,
                    // the counter returns to 0 and addItem(6, ...) runs. For example, an
                    // interval of 8 gives ads after items 8 and 16.
                    if (UserStatusFragment.getAdsEnabled(this.fragment)) {
                        UserStatusFragment.setAdCounter(this.fragment, UserStatusFragment.getAdCounter(this.fragment) + 1);
                        if (UserStatusFragment.getAdCounter(this.fragment) == UserStatusFragment.getAdInterval(this.fragment)) {
                            UserStatusFragment.setAdCounter(this.fragment, 0);
                            AppUtils.addItem(6, UserStatusFragment.getStatuses(this.fragment));
                        }
                    }
                }
                // One notify is sent after the whole page has been appended, not one per item.
                UserStatusFragment.getAdapter(this.fragment).notifyDataSetChanged();
                // page advances by one per non-empty response and stays put on an empty one.
                // hasMore reopens scroll paging only in that case.
                UserStatusFragment.setPage(this.fragment, UserStatusFragment.getPage(this.fragment) + 1);
                UserStatusFragment.setHasMore(this.fragment, true);
            }
            // A successful but empty response still shows the list and hides the loading and error
            // views.
            UserStatusFragment.getRecyclerView(this.fragment).setVisibility(View.VISIBLE);
            UserStatusFragment.getLoadingLayout(this.fragment).setVisibility(View.GONE);
            UserStatusFragment.getErrorLayout(this.fragment).setVisibility(View.GONE);
        } else {
            // For display, a non-2xx response is treated like a network failure. Page and hasMore
            // stay as they were, so scroll paging does not restart by itself.
            UserStatusFragment.getRecyclerView(this.fragment).setVisibility(View.GONE);
            UserStatusFragment.getLoadingLayout(this.fragment).setVisibility(View.GONE);
            UserStatusFragment.getErrorLayout(this.fragment).setVisibility(View.VISIBLE);
        }
        // Reached for every response, successful or not, so the spinner stops once any answer
        // arrives.
        UserStatusFragment.getSwipeRefresh(this.fragment).setRefreshing(false);
    }
}
