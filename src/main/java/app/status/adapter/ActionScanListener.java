package app.status.adapter;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Takes a download task but keeps no reference to it; the scan result is ignored.
 */
public class ActionScanListener implements MediaScannerConnection.OnScanCompletedListener {

        public ActionScanListener(GifAdapter.DownloadTask holder1) {

        }

        @Override
        public void onScanCompleted(String path, Uri uri) {

        }

    }
