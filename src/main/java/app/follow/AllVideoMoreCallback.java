/*
 * Appends a further page of AllVideoFragment statuses, keeps only items whose kind is "video" and
 * inserts an ad item through AppUtils.addItemOfType every adsInterval kept videos. After a
 * successful non-empty page the adapter is refreshed once and the page number advances. The
 * load-more footer is hidden after every response.
 */
package app.follow;

import android.view.View;

import com.draravex.video.status.downloader.model.Status;
import com.draravex.video.status.downloader.ui.fragement.AllVideoFragment;

import java.util.List;

import app.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for further pages requested while scrolling; paging is re-enabled only when the page
 * had items.
 */
public class AllVideoMoreCallback implements Callback<List<Status>> {
    public final AllVideoFragment fragment;

    public AllVideoMoreCallback(AllVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<List<Status>> call, Throwable t) {
        // On network failure the load-more footer is hidden and the loading flag stays cleared, so
        // scrolling requests no further pages.
        AllVideoFragment.getLoadMoreLayout(fragment).setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<List<Status>> call, Response<List<Status>> response) {
        // A non-2xx response skips the whole update and leaves hasMore false, so scrolling
        // requests no further page.
        if (response.isSuccessful()) {
            if (response.body().size() != 0) {
                for (int i = 0; i < response.body().size(); i++) {
                    // Items of other kinds are dropped and do not move the ad counter.
                    if (response.body().get(i).getKind().equals("video")) {
                        AllVideoFragment.getStatuses(fragment).add(response.body().get(i));
                        if (AllVideoFragment.getAdsEnabled(fragment)) {
                            // The counter carries over between pages. With an interval of 4 and 3
                            // videos counted on earlier pages, the first video here brings it to
                            // 4, an ad item is added and the counter returns to 0.
                            AllVideoFragment.setAdCounter(fragment, AllVideoFragment.getAdCounter(fragment) + 1);
                            if (AllVideoFragment.getAdCounter(fragment) == AllVideoFragment.getAdsInterval(fragment)) {
                                AllVideoFragment.setAdCounter(fragment, 0);
                                AppUtils.addItemOfType(6, AllVideoFragment.getStatuses(fragment));
                            }
                        }
                    }
                }
                // One notify is sent after the whole page has been appended.
                AllVideoFragment.getAdapter(fragment).notifyDataSetChanged();
                AllVideoFragment.setPage(fragment, AllVideoFragment.getPage(fragment) + 1);
                // Re-arms the scroll listener; an empty page leaves it off, which ends paging.
                AllVideoFragment.setHasMore(fragment, true);
            }
        }
        // The footer is hidden after any response, empty, refused or not.
        AllVideoFragment.getLoadMoreLayout(fragment).setVisibility(View.GONE);
    }
}
