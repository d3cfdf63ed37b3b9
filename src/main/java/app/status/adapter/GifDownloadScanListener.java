/*
 * Completion callback for the media scan that DownloadTask starts; both the constructor and
 * onScanCompleted have empty bodies.
 */
package app.status.adapter;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Takes a download task but keeps no reference to it; the scan result is ignored.
 */
public class GifDownloadScanListener implements MediaScannerConnection.OnScanCompletedListener {

        public GifDownloadScanListener(GifAdapter.DownloadTask downloadTask) {

        }

        @Override
        public void onScanCompleted(String path, Uri uri) {

        }

    }
