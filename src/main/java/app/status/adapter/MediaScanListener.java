/*
 * Media-scan completion listener tied to a status download task; it keeps no state and ignores the
 * scan result.
 */
package app.status.adapter;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public MediaScanListener(StatusAdapter.StatusDownloadTask statusDownloadTask){

    }

    @Override
    public void onScanCompleted (String path, Uri uri) {

    }
}
