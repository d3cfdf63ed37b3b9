/*
 * Handles the first page of followed statuses requested by loadInitial. A non-empty page is
 * appended to the shared list, with AppUtils.addItem(6, ...) called each time adInterval statuses
 * have been counted. The page then advances and the list is shown. An empty page shows the empty
 * image, and a refused or failed call shows the error layout; the refresh spinner is stopped in
 * all four outcomes.
 */
package app.follow;

import com.draravex.video.status.downloader.model.Status;

import java.util.List;

import android.view.View;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.AppUtils;

public class FollowInitialCallback implements Callback<List<Status>> {
    public final FollowFragment fragment;

    public FollowInitialCallback(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<Status>> call, Response<List<Status>> response) {
        if (response.isSuccessful())
        {
            if (response.body().size() != 0)
            {

                // Example with ads on, interval 8 and adCounter 0: a page of 20 statuses calls
                // addItem(6, ...) after the 8th and 16th status and leaves adCounter at 4.
                for (int i = 0; i < response.body().size(); i++)
                {
                    FollowFragment.getStatuses(fragment).add(response.body().get(i));
                    // adCounter is not reset by setUserVisibleHint, only by reloadIfLoggedIn, so
                    // the count toward adInterval can continue from an earlier load.
                    if(FollowFragment.getAdsEnabled(fragment)) {
                        FollowFragment.setAdCounter(fragment, FollowFragment.getAdCounter(fragment) + 1);
                        if(FollowFragment.getAdCounter(fragment) == FollowFragment.getAdInterval(fragment)) {
                            FollowFragment.setAdCounter(fragment, 0);
                            AppUtils.addItem(6, FollowFragment.getStatuses(fragment));
                        }
                    }

                }

                FollowFragment.getAdapter(fragment).notifyDataSetChanged();
                // page advances only after a non-empty page; an empty result leaves it unchanged.
                int nextPage = FollowFragment.getPage(fragment) + 1;
                FollowFragment.setPage(fragment, nextPage);
                FollowFragment.setLoaded(fragment, true);
                FollowFragment.getRecyclerView(fragment).setVisibility(View.VISIBLE);
                FollowFragment.getErrorLayout(fragment).setVisibility(View.GONE);
                FollowFragment.getEmptyImage(fragment).setVisibility(View.GONE);

            } else {
                // On an empty list neither page nor loaded changes.
                FollowFragment.getRecyclerView(fragment).setVisibility(View.GONE);
                FollowFragment.getErrorLayout(fragment).setVisibility(View.GONE);
                FollowFragment.getEmptyImage(fragment).setVisibility(View.VISIBLE);
            }

        } else {
            FollowFragment.getRecyclerView(fragment).setVisibility(View.GONE);
            FollowFragment.getErrorLayout(fragment).setVisibility(View.VISIBLE);
            FollowFragment.getEmptyImage(fragment).setVisibility(View.GONE);
        }

        FollowFragment.getSwipeRefresh(fragment).setRefreshing(false);
    }

    @Override
    public void onFailure(Call<List<Status>> call, Throwable t) {
        FollowFragment.getRecyclerView(fragment).setVisibility(View.GONE);
        FollowFragment.getErrorLayout(fragment).setVisibility(View.VISIBLE);
        FollowFragment.getEmptyImage(fragment).setVisibility(View.GONE);
        FollowFragment.getSwipeRefresh(fragment).setRefreshing(false);
    }
}
