/*
 * Appends the next page of popular statuses after a request started by scrolling. On a successful,
 * non-empty reply it adds each item, inserts an extra entry every adInterval statuses when ads are
 * on, moves page forward and lets the scroll listener load again. The footer loader is hidden in
 * every outcome.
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

public class PopularMoreCallback implements Callback<List<Status>> {
    private final PopularFragment fragment;

    public PopularMoreCallback(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull Call<List<Status>> call,
                          @NonNull Throwable t) {
        PopularFragment.getLoadMoreLayout(this.fragment).setVisibility(View.GONE);
    }

    @Override
    public void onResponse(@NonNull Call<List<Status>> call, @NonNull Response<List<Status>> response) {
        if (response.isSuccessful()) {
            // An empty page, a refused response or a failure leaves canLoadMore false, as the
            // scroll listener set it, so further scrolling loads nothing until a refresh or retry.
            if (response.body().size() != 0) {
                for (int i = 0; i < response.body().size(); i++) {
                    PopularFragment.getStatuses(this.fragment).add(response.body().get(i));
                    if (PopularFragment.getAdsEnabled(this.fragment)) {
                        // The count continues from earlier pages: with an interval of 8 and 5
                        // items already counted, the 3rd item here reaches 8 and gets the slot.
                        PopularFragment.setAdCounter(this.fragment, PopularFragment.getAdCounter(this.fragment) + 1);
                        if (PopularFragment.getAdCounter(this.fragment) == PopularFragment.getAdInterval(this.fragment)) {
                            PopularFragment.setAdCounter(this.fragment, 0);
                            AppUtils.addItem(6, PopularFragment.getStatuses(this.fragment));
                        }
                    }
                }
                PopularFragment.getAdapter(this.fragment).notifyDataSetChanged();
                PopularFragment.setPage(this.fragment, PopularFragment.getPage(this.fragment) + 1);
                PopularFragment.setCanLoadMore(this.fragment, true);
            }
        }
        // Hidden after any response, refused ones too; onFailure hides it as well.
        PopularFragment.getLoadMoreLayout(this.fragment).setVisibility(View.GONE);
    }
}
