/*
 * Starts the image download after the ad shown by ImageShareLikeListener, reading every input from
 * the image activity at that time.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import com.draravex.video.status.downloader.ui.activities.ImageActivity;

import app.status.callback.ActionCallback;

/**
 * Arguments follow the order of ImageShareLikeListener's fallback: URL, title, extension, 0, then
 * "com.android.all".
 */
public class ImageShareActionCallback implements ActionCallback {

    /**
     * Held for its activity only; ImageShareLikeListener makes a fresh callback for each press.
     */
    public final ImageShareLikeListener likeListener;

    public ImageShareActionCallback(ImageShareLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    public void onAction() {
        // Skips the download if one is already in progress, so a second task is not started.
        if (!ImageActivity.getLoading(likeListener.activity)) {
            // THREAD_POOL_EXECUTOR lets this task run in parallel instead of queuing behind other
            // AsyncTasks on the serial default.
            likeListener.activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ImageActivity.getOriginalUrl(likeListener.activity), ImageActivity.getTitle(likeListener.activity), ImageActivity.getExtension(likeListener.activity), 0, "com.android.all");
        }
    }
}
