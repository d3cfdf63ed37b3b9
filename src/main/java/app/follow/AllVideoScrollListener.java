/*
 * Starts loading the next all-video page when a downward scroll brings the last loaded item into
 * view. hasMore acts as a gate that allows one request at a time.
 */
package app.follow;

import androidx.recyclerview.widget.RecyclerView;

import com.draravex.video.status.downloader.ui.fragement.AllVideoFragment;

public class AllVideoScrollListener extends RecyclerView.OnScrollListener {
    public final AllVideoFragment fragment;

    public AllVideoScrollListener(AllVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (dy > 0) {
            AllVideoFragment.setVisibleItemCount(fragment, AllVideoFragment.getLayoutManager(fragment).getChildCount());
            AllVideoFragment.setTotalItemCount(fragment, AllVideoFragment.getLayoutManager(fragment).getItemCount());
            AllVideoFragment.setFirstVisibleItem(fragment, AllVideoFragment.getLayoutManager(fragment).findFirstVisibleItemPosition());
            // Example: 5 children shown from position 15 of 20 items gives 5 + 15 = 20 >= 20, so
            // the end has been reached.
            if (AllVideoFragment.getHasMore(fragment) && AllVideoFragment.getVisibleItemCount(fragment) + AllVideoFragment.getFirstVisibleItem(fragment) >= AllVideoFragment.getTotalItemCount(fragment)) {
                // Cleared before loading so later scroll events send no duplicate request; a
                // successful, non-empty page sets it to true again.
                AllVideoFragment.setHasMore(fragment, false);
                AllVideoFragment.loadMoreStatuses(fragment);
            }
        }
    }
}
