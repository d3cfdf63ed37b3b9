package app.follow;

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
public class AllVideoLoadCallback implements Callback<List<Status>> {
    public final AllVideoFragment fragment;

    public AllVideoLoadCallback(AllVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<List<Status>> call, Throwable t) {
        // On network failure the load-more footer is hidden and the loading flag stays cleared, so
        // scrolling requests no further pages.
        AllVideoFragment.getLoadMoreLayout(fragment).setVisibility(8);
    }

    @Override
    public void onResponse(Call<List<Status>> call, Response<List<Status>> response) {
        if (response.isSuccessful()) {
            if (response.body().size() != 0) {
                for (int i = 0; i < response.body().size(); i++) {
                    if (response.body().get(i).getKind().equals("video")) {
                        AllVideoFragment.getStatuses(fragment).add(response.body().get(i));
                        if (AllVideoFragment.getAdsEnabled(fragment)) {
                            AllVideoFragment.getAdCounter(fragment);
                            AllVideoFragment.setAdCounter(fragment, Integer.valueOf(AllVideoFragment.getAdCounter(fragment).intValue() + 1));
                            if (AllVideoFragment.getAdCounter(fragment) == AllVideoFragment.getAdsInterval(fragment)) {
                                AllVideoFragment.setAdCounter(fragment, Integer.valueOf(0));
                                AppUtils.addItemOfType(6, AllVideoFragment.getStatuses(fragment));
                            }
                        }
                    }
                }
                AllVideoFragment.getAdapter(fragment).notifyDataSetChanged();
                AllVideoFragment.getPage(fragment);
                AllVideoFragment.setPage(fragment, Integer.valueOf(AllVideoFragment.getPage(fragment).intValue() + 1));
                // Re-arms the scroll listener; an empty page leaves it off, which ends paging.
                AllVideoFragment.setHasMore(fragment, true);
            }
        }
        // The footer is hidden after any response, empty, refused or not.
        AllVideoFragment.getLoadMoreLayout(fragment).setVisibility(8);
    }
}
