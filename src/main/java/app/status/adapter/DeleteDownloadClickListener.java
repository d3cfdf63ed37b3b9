/*
 * Handles a delete tap on one StatusAdapter row. It loads the stored downloads and checks by id
 * whether the row's status is among them; a status not found there causes no change. When it is
 * found, the store is rewritten without it, its file is deleted and a media rescan of that path is
 * requested. In saved mode the row also leaves the adapter list and the adapter's callback is
 * told.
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
 * Deletes the downloaded status at position. It drops the status from the local store and removes
 * its file, and in saved mode it also removes it from the list.
 */
public class DeleteDownloadClickListener implements View.OnClickListener {

    /**
     * Fixed when the listener is made at bind time. If rows shift before the tap, it indexes
     * whatever item sits there then.
     */
    public final int position;
    public final StatusAdapter adapter;

    public DeleteDownloadClickListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A new store over the application context is made on every tap, so each tap reads the
        // current saved list.
        DownloadsStore localFavoritesStore = new DownloadsStore(StatusAdapter.getContext(adapter).getApplicationContext());
        Boolean found = false;
        List<Status> favorites = localFavoritesStore.getFavorites();
        if (favorites == null) favorites = new ArrayList<Status>();
        // Matching is by id only, and a null store counts as empty.
        for (int i = 0; i < favorites.size(); i++) {
            // The loop runs to the end without breaking; found only records whether any entry
            // matched.
            if (favorites.get(i).getId().equals(StatusAdapter.getItems(adapter).get(position).getId())) {
                found = true;
            }
        }
        // drop the stored entry and delete its local file
        if (found) {
            // Location and the filtered list are read before the list removal below, because
            // afterwards position would index the next item.
            String location = StatusAdapter.getItems(adapter).get(position).getLocal();
            List<Status> newFavorites = new ArrayList<Status>();
            for (int i = 0; i < favorites.size(); i++) {
                if (!favorites.get(i).getId().equals(StatusAdapter.getItems(adapter).get(position).getId())) {
                    newFavorites.add(favorites.get(i));
                }
            }
            if (StatusAdapter.isSavedMode(adapter)) {
                StatusAdapter.getItems(adapter).remove(position);
                adapter.callback.notifyChanged();
            }
            // Written after the adapter change, but from the list filtered earlier, so the order
            // of the two does not change what is stored.
            localFavoritesStore.saveFavorites(newFavorites);
            // The returned Uri is discarded. A path the provider cannot map throws here, and the
            // file below is then left in place.
            FileProvider.getUriForFile(StatusAdapter.getContext(adapter), StatusAdapter.getContext(adapter).getApplicationContext().getPackageName() + ".provider", new File(location));
            File file = new File(location);
            if (file.exists()) {
                file.delete();
                // The media scanner broadcast lets gallery apps drop the deleted file.
                StatusAdapter.getContext(adapter).sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        }
    }
}
