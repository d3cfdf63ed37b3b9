/*
 * Handles the response to a page request for the all-video list. It stops the refresh spinner and
 * appends each item whose kind is "video" to the fragment's shared list. When ads are enabled, it
 * adds an item of type 6 after every adsInterval videos. Finally it advances the page and turns
 * loading back on.
 */
package app.follow;

import com.draravex.video.status.downloader.model.Status;
import com.draravex.video.status.downloader.ui.fragement.AllVideoFragment;

import java.util.List;

import app.api.ApiClient;
import app.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllVideoLoadCallback implements Callback<List<Status>> {
    public final AllVideoFragment fragment;

    public AllVideoLoadCallback(AllVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<List<Status>> call, Throwable t) {
        AllVideoFragment.getSwipeRefreshLayout(fragment).setRefreshing(false);
    }

    @Override
    public void onResponse(Call<List<Status>> call, Response<List<Status>> response) {
        ApiClient.checkResponse(fragment.getActivity(), response);
        AllVideoFragment.getSwipeRefreshLayout(fragment).setRefreshing(false);
        // A failed or empty response returns before page or hasMore is touched.
        if (!response.isSuccessful() || response.body().size() == 0) {
            return;
        }
        for (int i = 0; i < response.body().size(); i++) {
            if (response.body().get(i).getKind().equals("video")) {
                AllVideoFragment.getStatuses(fragment).add(response.body().get(i));
                if (AllVideoFragment.getAdsEnabled(fragment)) {
                    AllVideoFragment.setAdCounter(fragment, AllVideoFragment.getAdCounter(fragment) + 1);
                    // Example: with an interval of 8, the 8th, 16th and later videos are each
                    // followed by a type-6 item. The counter lives on the fragment, so the spacing
                    // carries across pages.
                    if (AllVideoFragment.getAdCounter(fragment) == AllVideoFragment.getAdsInterval(fragment)) {
                        AllVideoFragment.setAdCounter(fragment, 0);
                        AppUtils.addItemOfType(6, AllVideoFragment.getStatuses(fragment));
                    }
                }
            }
        }
        AllVideoFragment.getAdapter(fragment).notifyDataSetChanged();
        AllVideoFragment.setPage(fragment, AllVideoFragment.getPage(fragment) + 1);
        AllVideoFragment.setHasMore(fragment, true);
    }
}
