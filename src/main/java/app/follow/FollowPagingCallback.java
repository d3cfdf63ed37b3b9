/*
 * Appends one further page of followed statuses requested by loadMore, inserting ad items on the
 * same adInterval count as the initial load. Only a non-empty successful page advances page and
 * sets hasMore back to true. An empty, refused or failed page leaves hasMore false as
 * FollowScrollListener set it, so scrolling requests no more pages. The footer spinner is hidden
 * in every outcome.
 */
package app.follow;

import com.draravex.video.status.downloader.model.Status;

import java.util.List;

import android.view.View;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.AppUtils;

public class FollowPagingCallback implements Callback<List<Status>> {
    public final FollowFragment fragment;

    public FollowPagingCallback(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<Status>> call, Response<List<Status>> response) {
        if (response.isSuccessful())
        {
            if (response.body().size() != 0)
            {
                for (int j = 0; j < response.body().size(); j++)
                {
                    FollowFragment.getStatuses(fragment).add(response.body().get(j));
                    // adCounter carries across pages, so addItem(6, ...) fires after every
                    // adInterval statuses in total. With interval 8, five items from one page and
                    // three from the next trigger it once.
                    if(FollowFragment.getAdsEnabled(fragment)) {
                        FollowFragment.setAdCounter(fragment, FollowFragment.getAdCounter(fragment) + 1);
                        if(FollowFragment.getAdCounter(fragment) == FollowFragment.getAdInterval(fragment)) {
                            FollowFragment.setAdCounter(fragment, 0);
                            AppUtils.addItem(6, FollowFragment.getStatuses(fragment));
                        }
                    }
                }

                // notifyDataSetChanged rebinds the whole list, including items already shown.
                FollowFragment.getAdapter(fragment).notifyDataSetChanged();
                int nextPage = FollowFragment.getPage(fragment) + 1;
                FollowFragment.setPage(fragment, nextPage);
                FollowFragment.setHasMore(fragment, true);

            }
        }

        // Reached for empty and refused responses too, so the footer never stays visible after a
        // reply.
        FollowFragment.getLoadMoreLayout(fragment).setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<List<Status>> call, Throwable t) {
        FollowFragment.getLoadMoreLayout(fragment).setVisibility(View.GONE);
    }
}
