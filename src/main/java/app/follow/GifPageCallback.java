/*
 * Appends the next page of GIF statuses to an AllGIFFragment when a paged request returns, using
 * the fragment's static accessors. onResponse keeps only items of kind "gif" and counts them
 * toward the ad interval. It then refreshes the adapter, advances the page and sets hasMore back
 * to true. Both outcomes hide the load-more layout.
 */
package app.follow;

import android.view.View;

import com.draravex.video.status.downloader.model.Status;
import com.draravex.video.status.downloader.ui.fragement.AllGIFFragment;

import java.util.List;

import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GifPageCallback implements Callback<List<Status>> {
    public final AllGIFFragment fragment;

    public GifPageCallback(AllGIFFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<List<Status>> call, Throwable th) {
        // A failed request leaves page and hasMore as they were.
        AllGIFFragment.getLoadMoreLayout(fragment).setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<List<Status>> call, Response<List<Status>> response) {
        if (response.isSuccessful()) {
            if (response.body().size() != 0) {
                for (int i = 0; i < response.body().size(); i++) {
                    // Items of any other kind are skipped and do not count toward the ad interval.
                    if (response.body().get(i).getKind().equals("gif")) {
                        AllGIFFragment.getStatuses(fragment).add(response.body().get(i));
                        if (AllGIFFragment.getAdsEnabled(fragment)) {
                            AllGIFFragment.setAdCounter(fragment, AllGIFFragment.getAdCounter(fragment) + 1);
                            // With an interval of 8, the eighth kept GIF brings the counter to 8.
                            // The counter then resets to 0 and AppUtils.addItem is called with 6
                            // and the list.
                            if (AllGIFFragment.getAdCounter(fragment) == AllGIFFragment.getAdsInterval(fragment)) {
                                AllGIFFragment.setAdCounter(fragment, 0);
                                AppUtils.addItem(6, AllGIFFragment.getStatuses(fragment));
                            }
                        }
                    }
                }
                AllGIFFragment.getAdapter(fragment).notifyDataSetChanged();
                // This runs for any non-empty page, even one with no GIF items, so a page of only
                // images still moves on.
                AllGIFFragment.setPage(fragment, AllGIFFragment.getPage(fragment) + 1);
                AllGIFFragment.setHasMore(fragment, true);
            }
        }
        // Hidden for every response, including an empty or a refused one.
        AllGIFFragment.getLoadMoreLayout(fragment).setVisibility(View.GONE);
    }
}
