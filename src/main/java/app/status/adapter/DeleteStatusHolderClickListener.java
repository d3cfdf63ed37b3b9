/*
 * Runs the same delete flow for the video adapter. Each tap reloads the downloads store, and if
 * the row's status id is stored it writes back the list without it. It then removes the row when
 * the adapter reports delete mode and deletes the status's local file if that file exists.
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
public class DeleteStatusHolderClickListener implements View.OnClickListener {

    public final VideoAdapter holder;
    public final int position;

    public DeleteStatusHolderClickListener(VideoAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DownloadsStore store = new DownloadsStore(holder.getActivity().getApplicationContext());
        List<Status> favorites = store.getFavorites();
        Boolean favoriteFound = false;
        // Null from the store becomes an empty list, so nothing matches and the click has no
        // effect.
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        for (int u = 0; u < favorites.size(); u++) {
            if (favorites.get(u).getId().equals(holder.getStatuses().get(position).getId())) {
                favoriteFound = true;
            }
        }
        if (favoriteFound) {
            // Path and id are taken while position still names this status; removing the row
            // shifts later items down by one.
            String mFilePath = holder.getStatuses().get(position).getLocal();
            List<Status> newfvlist = new ArrayList<>();
            // Filtering by id drops every stored copy of this status, not only the first.
            for (int n = 0; n < favorites.size(); n++) {
                if (!favorites.get(n).getId().equals(holder.getStatuses().get(position).getId())) {
                    newfvlist.add(favorites.get(n));
                }
            }
            if (holder.getDeleteMode()) {
                holder.getStatuses().remove(position);
                holder.getRefreshCallback().notifyChanged();
            }
            // The filtered list is saved whether or not the row was removed from the adapter.
            store.saveFavorites(newfvlist);
            FileProvider.getUriForFile(holder.getActivity(), holder.getActivity().getApplicationContext().getPackageName() + ".provider", new File(mFilePath));
            File file = new File(mFilePath);
            // The file step runs only if the path exists; the broadcast requests a media rescan of
            // the path after deletion.
            if (file.exists()) {
                file.delete();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file));
                holder.getActivity().sendBroadcast(intent);
            }
        }
    }
}
