/*
 * Media scan completion listener that ignores both the download task passed to its constructor and
 * each scan result it receives.
 */
package app.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.draravex.video.status.downloader.ui.activities.ImageActivity;

public class ImageMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public ImageMediaScanListener(ImageActivity.ImageDownloadTask imageDownloadTask) {

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
