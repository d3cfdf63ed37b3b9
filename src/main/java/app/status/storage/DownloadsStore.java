/*
 * Reuses FavoritesStore's list logic unchanged but points it at a separate preferences file, so
 * the two lists never mix.
 */
package app.status.storage;

import android.content.Context;

/**
 * The downloaded statuses (Status.local holds the file path), stored like the favorites but in
 * the file "downloads".
 */
public class DownloadsStore extends FavoritesStore {

    public DownloadsStore(Context context) {
        super(context, "downloads");
    }
}
