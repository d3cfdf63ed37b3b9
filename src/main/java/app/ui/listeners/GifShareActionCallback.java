/*
 * Runs once the ad step of a GIF share press is done and starts the activity's download task,
 * reading every input from the GIF screen through the listener that created it.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import com.draravex.video.status.downloader.ui.activities.GifActivity;

import app.status.callback.ActionCallback;

/**
 * The task arguments are URL, title, extension, 0 and "com.android.all", in that order, matching
 * GifShareLikeListener's fallback.
 */
public class GifShareActionCallback implements ActionCallback {

    /**
     * Only its activity is used; a new callback is made for each press.
     */
    private final GifShareLikeListener shareListener;

    public GifShareActionCallback(GifShareLikeListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onAction() {
        // No new download starts while one is loading, so repeated taps do not run it twice.
        if (!GifActivity.getLoading(shareListener.activity)) {
            // Runs on the shared thread pool rather than the serial default executor.
            shareListener.activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, GifActivity.getOriginalUrl(shareListener.activity), GifActivity.getTitle(shareListener.activity), GifActivity.getExtension(shareListener.activity), 0, "com.android.all");
        }
    }
}
