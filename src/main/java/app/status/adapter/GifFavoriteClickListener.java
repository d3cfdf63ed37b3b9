/*
 * Handles the heart button on a GIF row. It loads the whole favorites list from the store, checks
 * the row's status id against it, and saves a new list with the status added or with every entry
 * of that id removed. The heart drawable is set right after the save, so it shows the state just
 * stored. With favoritesOnly set, un-favoriting also removes the row from GifAdapter's shared list
 * and redraws before the save.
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
 * Toggles whether the status at a fixed adapter position is a stored favorite, and swaps the heart
 * icon to match the new state.
 */
public class GifFavoriteClickListener implements View.OnClickListener {

        /**
         * Supplies the statuses list, the favoritesOnly flag, the activity for drawables and the
         * refresh notifier.
         */
        public final GifAdapter host;
        /**
         * The bound row; its favorite icon is changed in place without a rebind.
         */
        public final GifAdapter.ImageViewHolder holder;

        /**
         * Bind-time index into GifAdapter.getStatuses(host), read on every access, so the list
         * must still hold the same status there.
         */
        public final int position;

        /**
         * The store created in onBindViewHolder for this bind.
         */
        public final FavoritesStore favoritesStore;

        public GifFavoriteClickListener(GifAdapter host, FavoritesStore favoritesStore, int position, GifAdapter.ImageViewHolder holder) {
            this.host = host;
            this.favoritesStore = favoritesStore;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // A null result from the store is handled as an empty favorites list.
            List<Status> favorites = favoritesStore.getFavorites();
            if (favorites == null) {
                favorites = new ArrayList<>();
            }
            Boolean contains = false;
            // Matching is by id only; the loop keeps scanning after a hit, so duplicate ids in the
            // store still count as one match.
            for (int i = 0; i < favorites.size(); i++) {
                if (favorites.get(i).getId().equals(GifAdapter.getStatuses(host).get(position).getId())) {
                    contains = true;
                }
            }
            if (!contains) {
                // Builds a new list instead of appending to the one the store returned, then saves
                // the whole list back.
                List<Status> tempFavorites = new ArrayList<>();
                for (int i = 0; i < favorites.size(); i++) {
                    tempFavorites.add(favorites.get(i));
                }
                // The row's own Status object is added, so the store gets the fields the row
                // shows.
                tempFavorites.add(GifAdapter.getStatuses(host).get(position));
                favoritesStore.saveFavorites(tempFavorites);
                GifAdapter.ImageViewHolder.getFavoriteIcon(holder).setImageDrawable(GifAdapter.getActivity(host).getResources().getDrawable(R.drawable.ic_favorite_black));
            } else {
                // Every stored entry with this id is dropped, not just the first.
                List<Status> tempFavorites = new ArrayList<>();
                for (int i = 0; i < favorites.size(); i++) {
                    if (!favorites.get(i).getId().equals(GifAdapter.getStatuses(host).get(position).getId())) {
                        tempFavorites.add(favorites.get(i));
                    }
                }
                // When this flag is set, the row also leaves the adapter's own list and a refresh
                // runs before the store is saved.
                if (GifAdapter.isFavoritesOnly(host)) {

                    Log.v("DOWNLOADED", "favorites==true");
                    // Removal comes after the filtered list is built, because afterwards the
                    // position points at the next status.
                    GifAdapter.getStatuses(host).remove(position);
                    host.refreshListener.onRefresh();
                }
                // Saved in both modes; in favoritesOnly mode the row has already left the list.
                favoritesStore.saveFavorites(tempFavorites);
                GifAdapter.ImageViewHolder.getFavoriteIcon(holder).setImageDrawable(GifAdapter.getActivity(host).getResources().getDrawable(R.drawable.ic_favorite_border));
            }
        }

    }
