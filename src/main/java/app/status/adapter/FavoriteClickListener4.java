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
public class FavoriteClickListener4 implements View.OnClickListener {

    public final FavoritesStore favorites;
    public final int position;
    public final StatusAdapter.ImageViewHolder holder;
    public final StatusAdapter adapter;

    public FavoriteClickListener4(StatusAdapter adapter, FavoritesStore favorites, int position, StatusAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.favorites = favorites;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Boolean found = false;
        List<Status> array = favorites.getFavorites();
        // A store with nothing saved yet counts as an empty list.
        if (array == null) array = new ArrayList<Status>();
        // Matching is by id only, so a different Status object with the same id counts as already
        // favorited.
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).getId().equals(StatusAdapter.getItems(adapter).get(position).getId())) {
                found = true;
            }
        }
        // toggle the status in the favorites list
        if (!found) {
            List<Status> newarray = new ArrayList<Status>();
            for (int i = 0; i < array.size(); i++) {
                newarray.add(array.get(i));
            }
            newarray.add(StatusAdapter.getItems(adapter).get(position));
            favorites.saveFavorites(newarray);
            StatusAdapter.ImageViewHolder.getFavoriteIcon(holder).setImageDrawable(StatusAdapter.getContext(adapter).getResources().getDrawable(R.drawable.ic_favorite));
        } else {
            List<Status> newarray = new ArrayList<Status>();
            for (int i = 0; i < array.size(); i++) {
                // Every entry with this id is dropped, so duplicates go in one click.
                if (!array.get(i).getId().equals(StatusAdapter.getItems(adapter).get(position).getId())) {
                    newarray.add(array.get(i));
                }
            }
            // This removal comes after the filtered list is built. The loop reads the item at
            // position, which would shift to the next item once this one is removed.
            if (StatusAdapter.isFavoritesMode(adapter)) {
                Log.v("DOWNLOADED", "favorites==true");
                StatusAdapter.getItems(adapter).remove(position);
                adapter.callback.notifyChanged();
            }
            favorites.saveFavorites(newarray);
            StatusAdapter.ImageViewHolder.getFavoriteIcon(holder).setImageDrawable(StatusAdapter.getContext(adapter).getResources().getDrawable(R.drawable.ic_favorite_border_gray));
        }
    }
}
