/*
 * Supplies the media scanner's scan-completed listener, created with a GIF screen DownloadTask as
 * its constructor argument.
 */
package app.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.draravex.video.status.downloader.ui.activities.GifActivity;

public class GifMediaScanListener implements MediaScannerConnection.OnScanCompletedListener{

    public GifMediaScanListener(GifActivity.DownloadTask downloadTask) {
    }


    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
