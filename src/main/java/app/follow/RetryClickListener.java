/*
 * Performs the same full reset as the swipe refresh when the retry button is pressed. All three
 * lists are cleared, the ad counter and page return to 0, paging is allowed again, and loading
 * restarts from requestSlides.
 */
package app.follow;

import android.view.View;

public class RetryClickListener implements View.OnClickListener{
    public final HomeFragment fragment;

    public RetryClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.getCategories(fragment).clear();
        HomeFragment.getStatuses(fragment).clear();
        HomeFragment.getSlides(fragment).clear();
        HomeFragment.getAdapter(fragment).notifyDataSetChanged();
        HomeFragment.setAdCounter(fragment, 0);
        HomeFragment.setPage(fragment, 0);
        HomeFragment.setCanLoadMore(fragment,true);
        HomeFragment.requestSlides(fragment);
    }
}
