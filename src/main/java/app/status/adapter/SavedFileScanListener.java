/*
 * Acts as the media-scan completion listener for saves made through WhatsappStatusAdapter. Both
 * the constructor and onScanCompleted have empty bodies, so a finished scan changes nothing in the
 * app.
 */
package app.status.adapter;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Takes the adapter but keeps no reference to it; the scan result is ignored.
 */
public class SavedFileScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public SavedFileScanListener(WhatsappStatusAdapter adapter) {

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
