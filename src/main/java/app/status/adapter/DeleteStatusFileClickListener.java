/*
 * Removes a stored status and its local file when the click lands on a row whose id is in the
 * store. It loads the whole list from DownloadsStore, checks the adapter item at the fixed
 * position for a matching id, and only then saves the list without that id. In the downloads view
 * it also drops the row, and it deletes the file at the item's local path. The position is fixed
 * when the listener is built, so it must still index the same row of adapter.getStatuses() when
 * the click arrives.
 */
package app.status.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.draravex.video.status.downloader.model.Status;

import app.status.storage.DownloadsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts only if the status at position is a stored favorite: it removes the status from favorites
 * and deletes its local file.
 */
public class DeleteStatusFileClickListener implements View.OnClickListener {
    /**
     * Supplies the status list, the activity and the view mode that decide what this click
     * changes.
     */
    public final StatusAdapter adapter;
    /**
     * Bind-time index into adapter.getStatuses(); it is read on each access, never refreshed.
     */
    public final int position;

    public DeleteStatusFileClickListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A new store is made on each click from the application context, so the list read here is
        // the one saved back below.
        DownloadsStore localFavoritesStore = new DownloadsStore(adapter.getActivity().getApplicationContext());
        List<Status> statusOldFavorites;
        statusOldFavorites = localFavoritesStore.getFavorites();
        Boolean delete = false;
        // A null store result counts as no favorites, so nothing is deleted.
        if (statusOldFavorites == null) {
            statusOldFavorites = new ArrayList<>();
        }
        // The scan sets a flag instead of stopping, so any match counts; for example, stored ids
        // [4, 7, 7] and row id 7 give delete = true.
        for (int i = 0; i < statusOldFavorites.size(); i++) {
            if (statusOldFavorites.get(i).getId().equals(adapter.getStatuses().get(position).getId())) {
                delete = true;
            }
        }
        if (delete) {
            // The path is read before the row may be removed from the adapter list below.
            String filePath = adapter.getStatuses().get(position).getLocal();
            // The favorites list is rebuilt without any entry that has this id, so duplicates go
            // as well.
            List<Status> statusNewFavorites = new ArrayList<>();
            for (int i = 0; i < statusOldFavorites.size(); i++) {
                if (!statusOldFavorites.get(i).getId().equals(adapter.getStatuses().get(position).getId()))
                    statusNewFavorites.add(statusOldFavorites.get(i));
            }
            // The row leaves the adapter list only in the downloads view.
            if (adapter.isDownloadsView()) {
                // Removing by index shifts every later row up by one, so the whole list is redrawn
                // rather than one row.
                adapter.getStatuses().remove(position);
                adapter.notifyDataSetChanged();
            }
            // The shortened list replaces the stored one whether or not the row left the adapter
            // list.
            localFavoritesStore.saveFavorites(statusNewFavorites);
            FileProvider.getUriForFile(adapter.getActivity(), adapter.getActivity().getApplicationContext().getPackageName()
                    + ".provider", new File(filePath));
            // The file is deleted by path; a missing file is skipped with no error and no scan.
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
                // The media scan runs only if the file existed, so media listings drop the deleted
                // path.
                adapter.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)));
            }
        }
    }
}
