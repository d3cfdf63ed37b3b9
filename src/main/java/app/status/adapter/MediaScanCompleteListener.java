/*
 * Media scanner completion listener built from a download task; its callback ignores the path and
 * URI it receives.
 */
package app.status.adapter;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanCompleteListener implements MediaScannerConnection.OnScanCompletedListener {

    public MediaScanCompleteListener(VideoAdapter.DownloadTask downloadTask) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
