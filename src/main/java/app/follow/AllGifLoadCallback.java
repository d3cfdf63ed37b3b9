/*
 * Handles the response to a gif list request for AllGIFFragment and reaches the fragment's list,
 * counters and views only through its static accessors. A successful non-empty page is scanned in
 * order: kept items are appended, an ad item is inserted every adsInterval kept gifs, the adapter
 * is refreshed once and the page number moves on. Every outcome, success or failure, stops the
 * swipe-refresh spinner.
 */
package app.follow;

import com.draravex.video.status.downloader.model.Status;
import com.draravex.video.status.downloader.ui.fragement.AllGIFFragment;

import java.util.List;

import app.api.ApiClient;
import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes a page of statuses for AllGIFFragment and keeps only items whose kind is "gif". Other
 * kinds are dropped and do not count toward ads.
 */
public class AllGifLoadCallback implements Callback<List<Status>> {
    public final AllGIFFragment fragment;

    public AllGifLoadCallback(AllGIFFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<Status>> call, Response<List<Status>> response) {
        // Runs before the success check, so it sees failed responses too.
        ApiClient.checkResponse(this.fragment.getActivity(), response);
        AllGIFFragment.getSwipeRefreshLayout(fragment).setRefreshing(false);
        // isSuccessful is tested first, so body() is read only on success. An empty page changes
        // neither the list nor the counters.
        if (response.isSuccessful() && response.body().size() != 0) {
            // body() is read again on every pass, but Retrofit returns the same parsed list each
            // time, so the indexes stay consistent.
            for (int i = 0; i < response.body().size(); i++) {
                if (response.body().get(i).getKind().equals("gif")) {
                    AllGIFFragment.getStatuses(fragment).add(response.body().get(i));
                    if (AllGIFFragment.getAdsEnabled(fragment)) {
                        // The ad counter runs across pages. With an interval of 3, the 3rd, 6th
                        // and 9th kept gifs are each followed by AppUtils.addItem(6, list), and
                        // the counter returns to 0.
                        AllGIFFragment.setAdCounter(fragment, AllGIFFragment.getAdCounter(fragment) + 1);
                        if (AllGIFFragment.getAdCounter(fragment) == AllGIFFragment.getAdsInterval(fragment)) {
                            AllGIFFragment.setAdCounter(fragment, 0);
                            AppUtils.addItem(6, AllGIFFragment.getStatuses(fragment));
                        }
                    }
                }
            }
            // One full notify is sent after the loop rather than one per insert, so the adapter
            // rebinds once for the whole page.
            AllGIFFragment.getAdapter(fragment).notifyDataSetChanged();
            // page advances once per non-empty page, not once per item.
            AllGIFFragment.setPage(fragment, AllGIFFragment.getPage(fragment) + 1);
        }
    }

    @Override
    public void onFailure(Call<List<Status>> call, Throwable throwable) {
        // On a network failure the list, page and ad counter are all left unchanged.
        AllGIFFragment.getSwipeRefreshLayout(fragment).setRefreshing(false);
    }
}
