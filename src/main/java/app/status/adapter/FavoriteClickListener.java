/*
 * Toggles the image row's status in or out of the stored favorites and swaps the row's heart icon
 * to match. Whether the status is already a favorite is decided by comparing its id with every
 * stored entry. Adding rebuilds the list and appends the status. Removing keeps every entry whose
 * id differs. Each click reads the store fresh and writes the whole new list back with
 * saveFavorites.
 */
package app.status.adapter;

import android.util.Log;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Status;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.status.storage.FavoritesStore;

public class FavoriteClickListener implements View.OnClickListener {

    public final FavoritesStore store;
    public final int position;
    public final StatusAdapter adapter;
    public final StatusAdapter.ImageViewHolder holder;
    public FavoriteClickListener(StatusAdapter adapter, FavoritesStore store, int position, StatusAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.store = store;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        List<Status> favorites = store.getFavorites();
        int pos;
        int copyLength;
        // A null result from the store is treated as an empty list, so on a store with nothing
        // saved the click adds.
        if(favorites==null){
            favorites = new ArrayList<>();
        }
        Boolean saved = false;
        // The scan does not stop at the first match; saved only records whether any id matched.
        for (pos = 0; pos < favorites.size(); pos++) {
            if (favorites.get(pos).getId().equals(adapter.getStatuses().get(position).getId())) {
                saved = true;
            }
        }
        if(!saved) {
            ArrayList<Status> newFavorites = new ArrayList<>();
            // pos jumps to the value copyRange returns instead of growing by one, so the loop
            // depends on that return to move forward.
            for (pos = 0; pos < favorites.size(); pos = copyLength) {
                copyLength = AppUtils.copyRange(
                        favorites,
                        pos,
                        newFavorites,
                        pos,
                        1
                );
            }
            newFavorites.add(adapter.getStatuses().get(position));
            store.saveFavorites(newFavorites);
            holder.getFavButton().setImageDrawable(adapter.getActivity().getResources().getDrawable(R.drawable.ic_favorite));
        }else{
            ArrayList<Status> unfavoritedFavorites = new ArrayList<>();
            for (pos = 0; pos < favorites.size(); pos++) {
                // Every entry carrying the row's id is dropped, so any duplicates of it go too.
                if (!favorites.get(pos).getId().equals(adapter.getStatuses().get(position).getId())) {
                    unfavoritedFavorites.add(favorites.get(pos));
                }
            }
            // In the favorites view the row also leaves the adapter's own list, so every later row
            // moves up one index, and actionCallback is then notified.
            if(adapter.isFavoritesView()){
                Log.v("DOWNLOADED","favorites==true");
                adapter.getStatuses().remove(position);
                adapter.actionCallback.onAction();
            }
            // The filtered list replaces the stored one even when the adapter list was left
            // untouched.
            store.saveFavorites(unfavoritedFavorites);
            holder.getFavButton().setImageDrawable(adapter.getActivity().getResources().getDrawable(R.drawable.ic_favorite_border_gray));
        }
    }
}
