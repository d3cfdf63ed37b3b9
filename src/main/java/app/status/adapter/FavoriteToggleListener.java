/*
 * Same favorite toggle as the image rows, but for a video row held by a VideoAdapter, with black
 * and border heart icons. Membership is checked by id against every stored entry. A miss copies
 * the stored list and appends the status. A hit keeps only entries with a different id. The
 * complete list is then written back through saveFavorites.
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

public class FavoriteToggleListener implements View.OnClickListener {

    public final FavoritesStore store;
    public final int position;
    public final VideoAdapter adapter;
    public final VideoAdapter.VideoViewHolder holder;
    public FavoriteToggleListener(VideoAdapter adapter, FavoritesStore store, int position, VideoAdapter.VideoViewHolder holder) {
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
        // A null list from the store counts as empty, so the first toggle on an empty store always
        // adds.
        if(favorites==null){
            favorites = new ArrayList<>();
        }
        Boolean saved = false;
        // All entries are scanned without an early exit; saved just says whether at least one id
        // matched.
        for (pos = 0; pos < favorites.size(); pos++) {
            if (favorites.get(pos).getId().equals(adapter.getStatuses().get(position).getId())) {
                saved = true;
            }
        }
        if(!saved) {
            ArrayList<Status> newFavorites = new ArrayList<>();
            // The index advances to whatever copyRange returns, not by one step, so the copy
            // relies on that value to progress.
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
            holder.getFavButton().setImageDrawable(adapter.getActivity().getResources().getDrawable(R.drawable.ic_favorite_black));
        }else{
            ArrayList<Status> unfavoritedFavorites = new ArrayList<>();
            for (pos = 0; pos < favorites.size(); pos++) {
                // Filtering by id removes every copy of the status, not just the first.
                if (!favorites.get(pos).getId().equals(adapter.getStatuses().get(position).getId())) {
                    unfavoritedFavorites.add(favorites.get(pos));
                }
            }
            // When isFavoritesOnly is true, the row also leaves the adapter's list, which shifts
            // later positions, and actionCallback is notified.
            if(adapter.isFavoritesOnly()){
                Log.v("DOWNLOADED","favorites==true");
                adapter.getStatuses().remove(position);
                adapter.actionCallback.onAction();
            }
            // The reduced list is saved whether or not the row was also removed from the adapter.
            store.saveFavorites(unfavoritedFavorites);
            holder.getFavButton().setImageDrawable(adapter.getActivity().getResources().getDrawable(R.drawable.ic_favorite_border));
        }
    }
}
