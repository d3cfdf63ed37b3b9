/*
 * Pull-to-refresh handler for favorites: it zeroes the ad counter so the spacing restarts, then
 * rebuilds the list from storage.
 */
package app.follow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FavoritesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FavoritesFragment fragment;

    public FavoritesRefreshListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        FavoritesFragment.setAdCounter(fragment, 0);
        FavoritesFragment.reloadFavorites(fragment);
    }
}
