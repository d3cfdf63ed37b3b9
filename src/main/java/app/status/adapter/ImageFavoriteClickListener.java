/*
 * Toggles a status in or out of favorites for image rows. On click it reads the stored favorites
 * and checks by id whether the status at position is among them. It then saves a rebuilt list with
 * that status appended or with all its entries dropped, and switches the heart icon on the
 * captured holder to match. When the adapter shows favorites only, removal also deletes the row
 * from the adapter's list and redraws through its ChangeNotifier.
 */
package app.status.adapter;

import android.util.Log;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Status;

import java.util.ArrayList;
import java.util.List;

import app.status.storage.FavoritesStore;
import app.util.AppUtils;

/**
 * Toggles whether the status at position is in the stored favorites and updates the heart icon to
 * match.
 */
public class ImageFavoriteClickListener implements View.OnClickListener {
    /**
     * The holder that was bound together with this listener. Its button receives the new icon.
     */
    public final ImageAdapter.ImageViewHolder favoriteHolder;
    public final int position;
    public final ImageAdapter owner;
    /**
     * The same store the adapter used to pick the icon at bind time.
     */
    public final FavoritesStore favoritesStore;

    public ImageFavoriteClickListener(ImageAdapter adapter,
                            FavoritesStore favoritesStore,
                            int position,
                  ImageAdapter.ImageViewHolder favoriteHolder) {
        this.owner = adapter;
        this.favoritesStore = favoritesStore;
        this.position = position;
        this.favoriteHolder = favoriteHolder;
    }

    @Override
    public void onClick(View view) {
        List<Status> favorites = favoritesStore.getFavorites();
        // A boxed Boolean, unboxed by the if below. It starts false, and only the id loop sets it.
        Boolean exists = false;

        // No stored list is treated as empty, so the first click always adds.
        if (favorites == null) {
            favorites = new ArrayList<>();
        }

        // Matched by id, not by object. The loop does not stop at the first match, so duplicates
        // only set the flag again.
        for (int j = 0; j < favorites.size(); j++) {
            // Compared with equals, so getId on each stored favorite must not return null.
            if (favorites.get(j).getId().equals(ImageAdapter.getStatuses(owner).get(position).getId())) {
                exists = true;
            }
        }

        // Add path: previous favorites keep their order in a new list and the new status goes
        // last. For example, [A, B] plus C gives [A, B, C].
        if (!exists) {

            List<Status> newFavorites = new ArrayList<>();

            // fill previous favorites
            for (int i = 0; i < favorites.size(); i = AppUtils
                    .copyItems(favorites, i, newFavorites, i, 1)) {
            }

            // add new item
            newFavorites.add(ImageAdapter.getStatuses(owner).get(position));
            favoritesStore.saveFavorites(newFavorites);
            ImageAdapter.ImageViewHolder.getFavoriteButton(favoriteHolder)
                    .setImageDrawable(ImageAdapter.getActivity(owner).getResources()
                            .getDrawable(R.drawable.ic_favorite_black));
        } else {
            // Remove path: every entry with the same id is dropped, duplicates included.
            List<Status> newFavorites = new ArrayList<>();
            for (int i = 0; i < favorites.size(); i++) {
                if (!favorites.get(i).getId().equals(
                        ImageAdapter.getStatuses(owner).get(position).getId())) {
                    newFavorites.add(favorites.get(i));
                }
            }

            // When isFavoritesOnly is true, the row also leaves the adapter's list. Later rows move up
            // one index, so listeners built with old positions then refer to different statuses.
            if (ImageAdapter.isFavoritesOnly(owner)) {
                Log.v("DOWNLOADED", "favorites==true");
                // Since position is an int, remove(int) is called, which takes the row out by
                // index, not by id.
                ImageAdapter.getStatuses(owner).remove(position);
                owner.changeListener.onChanged();
            }

            // Saved after any row removal. The stored list never depends on the adapter list.
            favoritesStore.saveFavorites(newFavorites);

            ImageAdapter.ImageViewHolder.getFavoriteButton(favoriteHolder)
                    .setImageDrawable(ImageAdapter.getActivity(owner).getResources()
                            .getDrawable(R.drawable.ic_favorite_border));
        }
    }
}
