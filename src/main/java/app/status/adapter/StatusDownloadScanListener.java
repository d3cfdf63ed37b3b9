/*
 * Acts as the media-scan completion listener for StatusAdapter downloads. Its constructor and
 * onScanCompleted are both empty, so a finished scan has no effect.
 */
package app.status.adapter;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scan results are ignored, and the callback argument is not stored.
 */
public class StatusDownloadScanListener implements MediaScannerConnection.OnScanCompletedListener {


    public StatusDownloadScanListener(StatusAdapter.StatusDownloadTask callback) {

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
