package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.draravex.video.status.downloader.ui.activities.ImageActivity;

import app.status.callback.ActionCallback;

public class ImageLikeFailureListener implements ActionCallback {

    public final ImageLikeButtonListener likeListener;

    public ImageLikeFailureListener(ImageLikeButtonListener likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    public void onAction() {
        // Skips the download if one is already in progress, so a second task is not started.
        if (!ImageActivity.getLoading(likeListener.activity)) {
            int sdkInt = Build.VERSION.SDK_INT;
            // THREAD_POOL_EXECUTOR lets this task run in parallel instead of queuing behind other
            // AsyncTasks on the serial default.
            likeListener.activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ImageActivity.getOriginalUrl(likeListener.activity), ImageActivity.getFileName(likeListener.activity), ImageActivity.getFileExtension(likeListener.activity), 0, "com.android.all");
        }
    }
}
