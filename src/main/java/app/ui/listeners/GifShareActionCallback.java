package app.ui.listeners;

import android.os.AsyncTask;

import com.draravex.video.status.downloader.ui.activities.GifActivity;

import app.status.callback.ActionCallback;

public class GifShareActionCallback implements ActionCallback {

    private final GifLikeShareListener holder;

    public GifShareActionCallback(GifLikeShareListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAction() {
        // No new download starts while one is loading, so repeated taps do not run it twice.
        if (!GifActivity.getLoading(holder.activity)) {
            // Runs on the shared thread pool rather than the serial default executor.
            holder.activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, GifActivity.getOriginalUrl(holder.activity), GifActivity.getTitle(holder.activity), GifActivity.getExtension(holder.activity), Integer.valueOf(0), "com.android.all");
        }
    }
}
