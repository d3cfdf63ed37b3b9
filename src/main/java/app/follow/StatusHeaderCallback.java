/*
 * Handles the first home status page. It adds a header entry with view type 1 to the shared status
 * list, appends the statuses with an ad item every adInterval entries, and advances page. A
 * refused or failed call shows the error layout instead.
 */
package app.follow;

import com.draravex.video.status.downloader.model.Status;

import java.util.List;

import android.view.View;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.AppUtils;
import app.api.ApiClient;

public class StatusHeaderCallback implements Callback<List<Status>> {
    public final HomeFragment fragment;

    public StatusHeaderCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<Status>> call, Response<List<Status>> response) {
        ApiClient.handleResponse(fragment.getActivity(), response);
        // The spinner stops and the header is added before the success check, so the header is
        // also appended for refused and empty responses.
        HomeFragment.getSwipeRefresh(fragment).setRefreshing(false);
        HomeFragment.getStatuses(fragment).add(new Status().setViewType(1));
        if(response.isSuccessful())
        {
            if(response.body().size() != 0)
            {
                // adCounter carries into StatusPageCallback. With interval 8 and the counter at 0,
                // 5 statuses here leave it at 5, so the 3rd status of the next page triggers
                // addItem(6, ...).
                for(int i = 0; i < response.body().size(); i++)
                {
                    HomeFragment.getStatuses(fragment).add(response.body().get(i));
                    if(HomeFragment.getAdsEnabled(fragment)) {
                        HomeFragment.setAdCounter(fragment, HomeFragment.getAdCounter(fragment) + 1);
                        if(HomeFragment.getAdCounter(fragment) == HomeFragment.getAdInterval(fragment)) {
                            HomeFragment.setAdCounter(fragment,0);
                            AppUtils.addItem(6, HomeFragment.getStatuses(fragment));
                        }
                    }
                }
                HomeFragment.getAdapter(fragment).notifyDataSetChanged();
                // page advances only for a non-empty response; unlike StatusPageCallback, this
                // callback does not touch canLoadMore.
                int nextPage = HomeFragment.getPage(fragment) + 1;
                HomeFragment.setPage(fragment, nextPage);

            }

        } else {
            // A refused request shows the error view, as a failed one does.
            HomeFragment.getErrorLayout(fragment).setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onFailure(Call<List<Status>> call, Throwable t) {
        HomeFragment.getSwipeRefresh(fragment).setRefreshing(false);
        HomeFragment.getErrorLayout(fragment).setVisibility(View.VISIBLE);
    }
}
