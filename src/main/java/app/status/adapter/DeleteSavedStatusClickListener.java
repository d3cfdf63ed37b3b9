/*
 * Deletes the download behind one StatusAdapter row when DownloadsStore holds its status id. It
 * rewrites the stored list without that id. Only in delete mode does it also take the row out of
 * the adapter. It then deletes the local file and requests a media rescan of it.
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
 * Removes the status at position from the downloads and deletes its file; does nothing when no
 * stored entry has its id.
 */
public class DeleteSavedStatusClickListener implements View.OnClickListener {

    /**
     * Captured at bind time, so it indexes whatever row holds that position when the tap happens.
     */
    public final int position;
    public final StatusAdapter adapter;

    public DeleteSavedStatusClickListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The store is read again on every tap, through the application context.
        DownloadsStore store = new DownloadsStore(adapter.getActivity().getApplicationContext());
        List<Status> favorites = store.getFavorites();
        // pos is reused by both loops and carries nothing from one loop to the next.
        int pos;
        if(favorites==null){
            favorites = new ArrayList<>();
        }
        Boolean saved = false;
        // Every entry is checked; the flag only records whether at least one id matched.
        for (pos = 0; pos < favorites.size(); pos++) {
            // Ids are compared with equals, so the stored entry and the row need not be the same
            // object.
            if (favorites.get(pos).getId().equals(adapter.getStatuses().get(position).getId())) {
                saved = true;
            }
        }
        if(saved) {
            // The path is read before any removal below, since removal shifts what position points
            // to.
            String path = adapter.getStatuses().get(position).getLocal();
            ArrayList<Status> unfavoritedFavorites = new ArrayList<>();
            // Drops every entry with a matching id.
            for (pos = 0; pos < favorites.size(); pos++) {
                if (!favorites.get(pos).getId().equals(adapter.getStatuses().get(position).getId())) {
                    unfavoritedFavorites.add(favorites.get(pos));
                }
            }
            // Only in delete mode does the row leave the adapter's list and actionCallback get
            // notified.
            if(adapter.isDeleteMode()){
                adapter.getStatuses().remove(position);
                adapter.actionCallback.onAction();
            }
            // Saves the filtered list; if the store held duplicate ids, every copy is gone after
            // this write.
            store.saveFavorites(unfavoritedFavorites);

            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured roots, which would skip the deletion below.
            FileProvider.getUriForFile(adapter.getActivity(), adapter.getActivity().getApplicationContext().getPackageName() + ".provider", new File(path));
            File file = new File(path);
            // A file that is already gone is skipped, and no scan is requested for it.
            if (file.exists()) {
                file.delete();
                // The scan request lets the media store update its entry for the removed file.
                adapter.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        }
    }
}
