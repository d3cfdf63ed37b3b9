/*
 * Drives paging for HomeFragment's list. On each downward scroll it copies the layout manager's
 * first visible position, item count and child count into the fragment. When canLoadMore is set
 * and the last item is on screen, it clears the flag and asks the fragment for the next page.
 */
package app.follow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HomeScrollListener extends RecyclerView.OnScrollListener {
    public final HomeFragment fragment;

    public HomeScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Only a downward scroll can reach the end of the list, so other scroll events are
        // ignored.
        if(dy > 0) {
            // The three values are refreshed on every downward scroll, so the end-of-list test
            // below always uses the current positions.
            HomeFragment.setFirstVisibleItem(fragment, HomeFragment.getLayoutManager(fragment).findFirstVisibleItemPosition());
            HomeFragment.setTotalItemCount(fragment, HomeFragment.getLayoutManager(fragment).getItemCount());
            HomeFragment.setVisibleItemCount(fragment, HomeFragment.getLayoutManager(fragment).getChildCount());

            // Load the next page once the end of the list becomes visible
            if(HomeFragment.getCanLoadMore(fragment)) {
                // For example, a first visible position of 10 with 6 children on screen gives 16,
                // which meets a total of 16 and starts a load. A total of 17 does not.
                if(HomeFragment.getFirstVisibleItem(fragment) + HomeFragment.getVisibleItemCount(fragment) >= HomeFragment.getTotalItemCount(fragment)) {
                    // canLoadMore is cleared first so repeated scroll events cannot queue
                    // duplicate page loads. StatusPageCallback re-enables it only after a
                    // non-empty page.
                    HomeFragment.setCanLoadMore(fragment,false);
                    HomeFragment.loadMoreStatuses(fragment);
                }
            }
        }
    }
}
