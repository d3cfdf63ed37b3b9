package app.status.adapter;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scan results are ignored, and the callback argument is not stored.
 */
public class MediaScanListener2 implements MediaScannerConnection.OnScanCompletedListener {


    public MediaScanListener2(StatusAdapter.StatusDownloadTask callback) {

    }

    @Override
    public void onScanCompleted(String s, Uri uri) {

    }
}
