/*
 * Media scan completion listener that ignores the download task passed to its constructor and does
 * nothing when a scan completes.
 */
package app.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.draravex.video.status.downloader.ui.activities.VideoActivity;

public class VideoMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public VideoMediaScanListener(VideoActivity.DownloadTask shareDownloadTask) {

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
