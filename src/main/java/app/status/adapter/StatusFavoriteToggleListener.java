/*
 * Toggles a StatusAdapter row's status in and out of the FavoritesStore list. onClick reads the
 * stored list and checks it for the row's id. It then either appends the status or rebuilds the
 * list without that id, saves the result, and sets the holder's heart icon. In favorites mode a
 * removal also takes the row out of the adapter's list and asks the adapter to redraw.
 */
package app.status.adapter;

import android.util.Log;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Status;

import app.status.storage.FavoritesStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the tapped status to the stored favorites or removes it, matching by id, and swaps the
 * heart icon to match.
 */
public class StatusFavoriteToggleListener implements View.OnClickListener {

    /**
     * Passed in by the adapter. Every tap reads and writes the whole favorites list through it.
     */
    public final FavoritesStore store;
    public final int position;
    public final StatusAdapter.ImageViewHolder holder;
    /**
     * Supplies the status list, the favorites-mode flag, the activity for drawables and the
     * refresh callback.
     */
    public final StatusAdapter adapter;

    public StatusFavoriteToggleListener(StatusAdapter adapter, FavoritesStore store, int position, StatusAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.store = store;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        List<Status> favorites = store.getFavorites();
        Boolean favoriteFound = false;
        // A null store result is treated as an empty list, so the first tap always adds.
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        // The loop does not stop at the first match, so several entries with the same id give the
        // same result.
        for (int u = 0; u < favorites.size(); u++) {
            if (favorites.get(u).getId().equals(adapter.getStatuses().get(position).getId())) {
                favoriteFound = true;
            }
        }
        if (!favoriteFound) {
            List<Status> newFavorites = new ArrayList<>();
            for (int j = 0; j < favorites.size(); j++) {
                newFavorites.add(favorites.get(j));
            }
            // The adapter's own Status object is appended, not a new one.
            newFavorites.add(adapter.getStatuses().get(position));

            store.saveFavorites(newFavorites);
            // Only this holder's icon changes. Other rows showing the same status update on their
            // next bind.
            holder.getFavoriteIcon().setImageDrawable(adapter.getActivity().getResources().getDrawable(R.drawable.ic_favorite));
        } else {
            List<Status> newFavorites = new ArrayList<>();
            // Drops every entry with this id, so duplicate entries are removed together.
            for (int n = 0; n < favorites.size(); n++) {
                if (!favorites.get(n).getId().equals(adapter.getStatuses().get(position).getId())) {
                    newFavorites.add(favorites.get(n));
                }
            }
            // In favorites mode the row itself disappears. newFavorites is built before remove
            // because the filter reads the id at position, and that index points at a different
            // status afterwards.
            if (adapter.isFavoritesMode()) {
                Log.v("DOWNLOADED", "favorites==true");
                adapter.getStatuses().remove(position);
                // Until rows are rebound, the listeners on later rows keep positions that are now
                // one too high.
                adapter.getRefreshCallback().notifyChanged();
            }
            // Saved in both modes, so the stored list drops the id even when the row stays
            // visible.
            store.saveFavorites(newFavorites);
            holder.getFavoriteIcon().setImageDrawable(adapter.getActivity().getResources().getDrawable(R.drawable.ic_favorite_border_gray));

        }
    }
}
