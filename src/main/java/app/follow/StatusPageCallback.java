/*
 * Appends a further page of home statuses to the shared list and calls AppUtils.addItem(6, ...)
 * whenever the running adCounter reaches adInterval. A non-empty successful page advances page and
 * re-enables paging with setCanLoadMore(true). An empty, refused or failed page leaves both
 * unchanged.
 */
package app.follow;

import com.draravex.video.status.downloader.model.Status;

import java.util.List;

import android.view.View;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.AppUtils;

public class StatusPageCallback implements Callback<List<Status>> {

    public final HomeFragment fragment;

    public StatusPageCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<Status>> call, Response<List<Status>> response) {
        if(response.isSuccessful())
        {
            if(response.body().size() != 0)
            {
                for(int i = 0; i < response.body().size(); i++)
                {
                    HomeFragment.getStatuses(fragment).add(response.body().get(i));
                    // adCounter continues from StatusHeaderCallback and earlier pages, so the
                    // adInterval count runs across page boundaries.
                    if(HomeFragment.getAdsEnabled(fragment)) {
                        HomeFragment.setAdCounter(fragment, HomeFragment.getAdCounter(fragment) + 1);
                        if(HomeFragment.getAdCounter(fragment) == HomeFragment.getAdInterval(fragment)) {
                            HomeFragment.setAdCounter(fragment,0);
                            AppUtils.addItem(6, HomeFragment.getStatuses(fragment));
                        }
                    }
                }

                HomeFragment.getAdapter(fragment).notifyDataSetChanged();
                // Example: if page is 2 when 10 statuses arrive, it becomes 3.
                int nextPage = HomeFragment.getPage(fragment) + 1;
                HomeFragment.setPage(fragment, nextPage);
                // Only a non-empty page reaches this line, so an empty last page never sets
                // canLoadMore back to true here.
                HomeFragment.setCanLoadMore(fragment, true);
            }
        }

        // Hidden after any response, including an empty or a refused one. onFailure hides it
        // too.
        HomeFragment.getLoadMoreLayout(fragment).setVisibility(View.GONE);

    }

    @Override
    public void onFailure(Call<List<Status>> call, Throwable t) {
        HomeFragment.getLoadMoreLayout(fragment).setVisibility(View.GONE);
    }
}
