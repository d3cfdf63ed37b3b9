/*
 * Runs after the ad step of a download-all tap and starts the listener's download task on the
 * shared thread-pool executor. It passes the status's original, title and extension, its position
 * and a target tag.
 */
package app.status.adapter;

import android.os.AsyncTask;

import app.status.callback.ActionCallback;

public class DownloadAllCallback implements ActionCallback {
    public final DownloadAllClickListener source;

    public DownloadAllCallback(DownloadAllClickListener source) {
        this.source = source;
    }

    @Override
    public void onAction() {
        // Skipped while the status is marked as downloading.
        if (!source.adapter.getStatuses().get(source.position).isDownloading()) {
            source.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, source.adapter.getStatuses().get(source.position).getOriginal(), source.adapter.getStatuses().get(source.position).getTitle(), source.adapter.getStatuses().get(source.position).getExtension(), source.position, "com.android.all");
        }
    }
}
