package app.status.adapter;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Takes the adapter but keeps no reference to it; the scan result is ignored.
 */
public class ItemScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public ItemScanListener(WhatsappStatusAdapter adapter3) {

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
