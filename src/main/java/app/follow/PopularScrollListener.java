/*
 * Starts loading the next popular page when a downward scroll brings the last item onto the
 * screen. It stores the layout manager's counts on the fragment, checks canLoadMore, and queues
 * the request for PopularMoreCallback.
 */
package app.follow;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Status;

import java.util.List;

import app.api.ApiClient;

import retrofit2.Call;

public class PopularScrollListener extends RecyclerView.OnScrollListener {
    private final PopularFragment fragment;

    public PopularScrollListener(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            //Check for scroll down
            PopularFragment.setVisibleItemCount(this.fragment, PopularFragment.getLayoutManager(this.fragment).getChildCount());
            PopularFragment.setTotalItemCount(this.fragment, PopularFragment.getLayoutManager(this.fragment).getItemCount());
            PopularFragment.setFirstVisibleItem(this.fragment, PopularFragment.getLayoutManager(this.fragment).findFirstVisibleItemPosition());
            if (PopularFragment.getCanLoadMore(this.fragment)) {
                // Example: with 20 items, the first visible at 14 and 6 on screen, 14 + 6 = 20 ≥
                // 20, so the next page loads.
                if ((PopularFragment.getVisibleItemCount(this.fragment) + PopularFragment.getFirstVisibleItem(this.fragment)) >= PopularFragment.getTotalItemCount(this.fragment)) {
                    // The flag is cleared before queueing, so scroll events during the request
                    // start no second one; PopularMoreCallback sets it again after a non-empty
                    // page.
                    PopularFragment.setCanLoadMore(this.fragment, false);
                    this.fragment.loadMoreLayout.setVisibility(View.VISIBLE);

                    Call<List<Status>> call = ApiClient.getClient()
                            .create(apiRest.class)
                            .imageAll(this.fragment.page, "downloads", this.fragment.language);

                    call.enqueue(new PopularMoreCallback(this.fragment));
                }
            }
        }
    }
}
