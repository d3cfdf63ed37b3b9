/*
 * Requests the next page of images when a downward scroll brings the end of the list into view.
 * Each scroll stores the layout manager's counts in the fragment, then calls loadMoreStatuses at
 * most once until hasMore is set true again.
 */
package app.follow;

import androidx.recyclerview.widget.RecyclerView;

import com.draravex.video.status.downloader.ui.fragement.AllImageFragment;

public class ImageScrollListener extends RecyclerView.OnScrollListener {
    public final AllImageFragment fragment;

    public ImageScrollListener(AllImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward or purely horizontal scrolls (dy <= 0) never trigger loading.
        if (dy > 0) {
            AllImageFragment.setVisibleItemCount(fragment, AllImageFragment.getLayoutManager(fragment).getChildCount());
            AllImageFragment.setTotalItemCount(fragment, AllImageFragment.getLayoutManager(fragment).getItemCount());
            AllImageFragment.setFirstVisibleItem(fragment, AllImageFragment.getLayoutManager(fragment).findFirstVisibleItemPosition());
            // Example: 5 visible children starting at position 15 in a list of 20 gives 5 + 15 >=
            // 20, so loading starts.
            if (AllImageFragment.getHasMore(fragment) && ((AllImageFragment.getVisibleItemCount(fragment) + AllImageFragment.getFirstVisibleItem(fragment)) >= AllImageFragment.getTotalItemCount(fragment))) {
                // hasMore is cleared before the request so later scroll events do not queue a
                // second one.
                AllImageFragment.setHasMore(fragment, false);
                AllImageFragment.loadMoreStatuses(fragment);
            }
        }
    }
}
