/*
 * Handles a delete tap on one row of a GifAdapter. It loads the stored downloads list and checks
 * whether the row's status id is in it; if not, nothing happens. If it is, the list is saved
 * without that id and the row's local file is deleted. When the adapter shows favorites only, the
 * row is also removed from the adapter's list and its refresh listener runs before the store is
 * written. A media scanner broadcast follows a successful delete.
 */
package app.status.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.draravex.video.status.downloader.model.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.status.storage.DownloadsStore;

/**
 * Removes a status from the downloads store and deletes its downloaded file. Nothing happens
 * unless the status id is already among the downloads.
 */
public class DeleteClickListener implements View.OnClickListener {

        public final GifAdapter owner;

        public final int position;

        public DeleteClickListener(GifAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            DownloadsStore localFavoritesStore = new DownloadsStore(GifAdapter.getActivity(owner).getApplicationContext());
            List<Status> favorites = localFavoritesStore.getFavorites();
            // A null store result is treated as an empty list, so no id matches and the tap has no
            // effect.
            if (favorites == null) {
                favorites = new ArrayList<>();
            }
            Boolean contains = false;
            // The loop never breaks, so any matching entry, even a duplicate, sets the flag.
            for (int i = 0; i < favorites.size(); i++) {
                if (favorites.get(i).getId().equals(GifAdapter.getStatuses(owner).get(position).getId())) {
                    contains = true;
                }
            }
            if (contains) {
                // The path is read before the row can be removed at the next step, because removal
                // shifts every later position.
                String path= GifAdapter.getStatuses(owner).get(position).getLocal();
                List<Status> tempFavorites = new ArrayList<>();
                // Every entry with the same id is dropped, so duplicates disappear together in the
                // saved list.
                for (int i = 0; i < favorites.size(); i++) {
                    if (!favorites.get(i).getId().equals(GifAdapter.getStatuses(owner).get(position).getId())) {
                        tempFavorites.add(favorites.get(i));
                    }
                }
                if (GifAdapter.isFavoritesOnly(owner)) {
                    GifAdapter.getStatuses(owner).remove(position);
                    owner.refreshListener.onRefresh();
                }
                localFavoritesStore.saveFavorites(tempFavorites);

                FileProvider.getUriForFile(GifAdapter.getActivity(owner), GifAdapter.getActivity(owner).getApplicationContext().getPackageName() + ".provider", new File(path));
                File file = new File(path);
                // The scanner is only notified when a file was actually present at that path.
                if (file.exists()) {
                    file.delete();
                    GifAdapter.getActivity(owner).sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
            }
        }

    }
