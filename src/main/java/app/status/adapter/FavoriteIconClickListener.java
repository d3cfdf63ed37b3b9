/*
 * Toggles the favorite state of the adapter item at a fixed position. It reads the whole list from
 * the store, looks for the item's id, then saves either the list plus the item or the list minus
 * every entry with that id. The heart icon is set right after the save, so it shows the state just
 * stored. In favorites mode, un-favoriting also removes the row from the adapter's items and asks
 * the adapter's callback to redraw.
 */
package app.status.adapter;

import android.util.Log;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Status;

import java.util.ArrayList;
import java.util.List;

import app.status.storage.FavoritesStore;

/**
 * Toggles the status at position in the favorites store and switches the heart icon to match.
 */
public class FavoriteIconClickListener implements View.OnClickListener {

    /**
     * Read in full and saved back in full on each click; no partial edits are made.
     */
    public final FavoritesStore store;
    public final int position;
    /**
     * The row whose heart icon changes in place, without a rebind.
     */
    public final StatusAdapter.ImageViewHolder holder;
    /**
     * Source of the items list, the context for drawables and the favorites-mode flag.
     */
    public final StatusAdapter adapter;

    public FavoriteIconClickListener(StatusAdapter adapter, FavoritesStore store, int position, StatusAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.store = store;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Boolean found = false;
        // The returned list is only read here; both branches build new lists.
        List<Status> favorites = store.getFavorites();
        // A store with nothing saved yet counts as an empty list.
        if (favorites == null) favorites = new ArrayList<Status>();
        // Matching is by id only, so a different Status object with the same id counts as already
        // favorited.
        for (int i = 0; i < favorites.size(); i++) {
            if (favorites.get(i).getId().equals(StatusAdapter.getItems(adapter).get(position).getId())) {
                found = true;
            }
        }
        // toggle the status in the favorites list
        if (!found) {
            // A copy is built instead of appending to the returned list, so that list object is
            // never changed; the whole copy is then saved.
            List<Status> newFavorites = new ArrayList<Status>();
            for (int i = 0; i < favorites.size(); i++) {
                newFavorites.add(favorites.get(i));
            }
            // The adapter's own Status object for this row is appended, so the store gets the
            // fields the row shows.
            newFavorites.add(StatusAdapter.getItems(adapter).get(position));
            store.saveFavorites(newFavorites);
            StatusAdapter.ImageViewHolder.getFavoriteIcon(holder).setImageDrawable(StatusAdapter.getContext(adapter).getResources().getDrawable(R.drawable.ic_favorite));
        } else {
            List<Status> newFavorites = new ArrayList<Status>();
            for (int i = 0; i < favorites.size(); i++) {
                // Every entry with this id is dropped, so duplicates go in one click.
                if (!favorites.get(i).getId().equals(StatusAdapter.getItems(adapter).get(position).getId())) {
                    newFavorites.add(favorites.get(i));
                }
            }
            // This removal comes after the filtered list is built. The loop reads the item at
            // position, which would shift to the next item once this one is removed.
            if (StatusAdapter.isFavoritesMode(adapter)) {
                Log.v("DOWNLOADED", "favorites==true");
                StatusAdapter.getItems(adapter).remove(position);
                adapter.callback.notifyChanged();
            }
            // Saved in both modes; in favorites mode the row has already left the items list.
            store.saveFavorites(newFavorites);
            StatusAdapter.ImageViewHolder.getFavoriteIcon(holder).setImageDrawable(StatusAdapter.getContext(adapter).getResources().getDrawable(R.drawable.ic_favorite_border_gray));
        }
    }
}
