/*
 * Handles the pages UserStatusFragment loads while scrolling. A successful non-empty page is
 * appended, ad items are inserted through the counter shared with the first load, the adapter is
 * refreshed, the page advances and paging is re-armed. The loading view is hidden after every
 * outcome, and the swipe-refresh spinner is not touched here.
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
 * Handles further UserStatusFragment pages. It uses the same append and ad logic as
 * UserStatusLoadCallback but never switches to the error view.
 */
public class UserStatusMoreCallback implements Callback<List<Status>> {
    private final UserStatusFragment fragment;

    public UserStatusMoreCallback(UserStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull Call<List<Status>> call,
                          @NonNull Throwable t) {
        // A failed page only hides the loading view. hasMore stays false, so scrolling requests
        // nothing until refresh or retry.
        UserStatusFragment.getLoadingLayout(this.fragment).setVisibility(View.GONE);
    }

    @Override
    public void onResponse(@NonNull Call<List<Status>> call, @NonNull Response<List<Status>> response) {
        // A non-2xx response changes no data and leaves hasMore false, the same as a network
        // failure.
        if (response.isSuccessful()) {
            if (response.body().size() != 0) {
                for (int i = 0; i < response.body().size(); i++) {
                    UserStatusFragment.getStatuses(this.fragment).add(response.body().get(i));
                    if (UserStatusFragment.getAdsEnabled(this.fragment)) {
                        // The counter continues from earlier pages. With an interval of 8 and 5
                        // items already counted, the third item of this page brings it to 8, an ad
                        // item is added and the count restarts at 0.
                        UserStatusFragment.setAdCounter(this.fragment, UserStatusFragment.getAdCounter(this.fragment) + 1);
                        if (UserStatusFragment.getAdCounter(this.fragment) == UserStatusFragment.getAdInterval(this.fragment)) {
                            UserStatusFragment.setAdCounter(this.fragment, 0);
                            AppUtils.addItem(6, UserStatusFragment.getStatuses(this.fragment));
                        }
                    }
                }
                UserStatusFragment.getAdapter(this.fragment).notifyDataSetChanged();
                // Only a non-empty page advances page and reopens paging; an empty one ends
                // scroll paging.
                UserStatusFragment.setPage(this.fragment, UserStatusFragment.getPage(this.fragment) + 1);
                UserStatusFragment.setHasMore(this.fragment, true);
            }
        }
        // The loading view is hidden after every response, whatever its status or size.
        UserStatusFragment.getLoadingLayout(this.fragment).setVisibility(View.GONE);
    }
}
