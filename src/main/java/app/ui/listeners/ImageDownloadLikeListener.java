/*
 * When the download button's like animation ends, it unticks the button. Unless the image activity
 * reports it is already loading, it then starts an image download task on the thread pool
 * executor.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import com.draravex.video.status.downloader.ui.activities.ImageActivity;
import com.like.LikeButton;

import com.like.OnAnimationEndListener;

public class ImageDownloadLikeListener implements OnAnimationEndListener {

    public final ImageActivity activity;

    public ImageDownloadLikeListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {

        // Reset like button
        ImageActivity.getDownloadButton(this.activity).setLiked(false);

        if (!ImageActivity.getLoading(activity)) {
            // Passing THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks rather
            // than waiting in the serial default queue.
            this.activity.new ImageDownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ImageActivity.getOriginalUrl(this.activity), ImageActivity.getTitle(this.activity), ImageActivity.getExtension(this.activity), 0, "com.android.download");
        }
    }
}
