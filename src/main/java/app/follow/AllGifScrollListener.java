/*
 * Asks AllGIFFragment for another page when a downward scroll brings the last item into view. On
 * each downward scroll the layout manager's counts are copied into the fragment's fields. The
 * hasMore flag gates the request so that one scroll to the end starts a single load.
 */
package app.follow;

import androidx.recyclerview.widget.RecyclerView;

import com.draravex.video.status.downloader.ui.fragement.AllGIFFragment;

public class AllGifScrollListener extends RecyclerView.OnScrollListener {
    public final AllGIFFragment fragment;

    public AllGifScrollListener(AllGIFFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls can start a page load. hasMore is cleared before loadMore so later
        // scroll events cannot start a second request. GifPageCallback sets it back only when a
        // non-empty page arrives.
        if (dy > 0) {
            // All three counts are refreshed before the test, so it uses the positions after this
            // scroll step.
            AllGIFFragment.setVisibleItemCount(fragment, AllGIFFragment.getLayoutManager(fragment).getChildCount());
            AllGIFFragment.setTotalItemCount(fragment, AllGIFFragment.getLayoutManager(fragment).getItemCount());
            AllGIFFragment.setFirstVisibleItem(fragment, AllGIFFragment.getLayoutManager(fragment).findFirstVisibleItemPosition());
            // For example, 5 visible children starting at position 15 of 20 items give 5 + 15 = 20
            // >= 20, so a load starts. Starting at position 14, no load starts.
            if (AllGIFFragment.getHasMore(fragment) && ((AllGIFFragment.getVisibleItemCount(fragment) + AllGIFFragment.getFirstVisibleItem(fragment)) >= AllGIFFragment.getTotalItemCount(fragment))) {
                AllGIFFragment.setHasMore(fragment, false);
                AllGIFFragment.loadMoreStatuses(fragment);
            }
        }
    }
}
