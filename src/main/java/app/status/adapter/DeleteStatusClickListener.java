/*
 * Handles a delete tap on a saved status row. Each click reads the downloads store afresh. When
 * the row's status id is listed, it saves the list without that id, drops the row from the adapter
 * if the adapter is in delete mode, and deletes the file at the status's local path.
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
 * Acts only when the status id is in the downloads store. It removes the entry and deletes
 * the saved file; otherwise the click does nothing.
 */
public class DeleteStatusClickListener implements View.OnClickListener {

    public final StatusAdapter adapter;
    /**
     * Index into the adapter's statuses list, fixed when the listener is built and read again on
     * every click.
     */
    public final int position;

    public DeleteStatusClickListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DownloadsStore store = new DownloadsStore(adapter.getActivity().getApplicationContext());
        List<Status> favorites = store.getFavorites();
        Boolean favoriteFound = false;
        // A missing list is treated as empty, so the scan below finds nothing and the click ends.
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        // The loop checks every entry without stopping early; one match is enough to set the flag.
        for (int u = 0; u < favorites.size(); u++) {
            if (favorites.get(u).getId().equals(adapter.getStatuses().get(position).getId())) {
                favoriteFound = true;
            }
        }
        if (favoriteFound) {
            // The path is read before the row may be removed, since after removal the same index
            // names another status.
            String filePath = adapter.getStatuses().get(position).getLocal();
            List<Status> newFavorites = new ArrayList<>();
            // Every entry with this id is left out, so duplicates saved under one id are all
            // dropped.
            for (int n = 0; n < favorites.size(); n++) {
                if (!favorites.get(n).getId().equals(adapter.getStatuses().get(position).getId())) {
                    newFavorites.add(favorites.get(n));
                }
            }
            // Only in delete mode is the row taken out of the adapter's list; otherwise it stays
            // visible and only the store changes.
            if (adapter.isDeleteMode()) {
                adapter.getStatuses().remove(position);
                adapter.getRefreshCallback().notifyChanged();
            }
            store.saveFavorites(newFavorites);
            FileProvider.getUriForFile(adapter.getActivity(), adapter.getActivity().getApplicationContext().getPackageName() + ".provider", new File(filePath));
            File file = new File(filePath);
            // Only an existing file is deleted and rescanned; the broadcast asks the media scanner
            // to update its index for that path.
            if (file.exists()) {
                file.delete();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file));
                adapter.getActivity().sendBroadcast(intent);
            }
        }
    }
}
