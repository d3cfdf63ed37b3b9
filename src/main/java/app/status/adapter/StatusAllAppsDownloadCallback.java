/*
 * Runs the deferred download for one StatusAdapter row when the download helper calls onAction. It
 * holds only the click listener; the task and position come from that listener, and the status is
 * read from the adapter's list at call time, not at tap time.
 */
package app.status.adapter;

import android.os.AsyncTask;

import app.status.callback.ActionCallback;

/**
 * Callback that StatusAllAppsDownloadClickListener gives to the download helper. It starts the
 * same download with that listener's task, adapter and position.
 */
public class StatusAllAppsDownloadCallback implements ActionCallback {

    public final StatusAllAppsDownloadClickListener clickListener;

    public StatusAllAppsDownloadCallback(StatusAllAppsDownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAction() {
        // A status that is already downloading is skipped, so it never gets a second download.
        if (!StatusAdapter.getStatuses(clickListener.adapter).get(clickListener.position).isDownloading()) {
            // The arguments are the original URL, title, extension, position and target, in that
            // order. An AsyncTask can run only once, and a second executeOnExecutor on the same
            // task throws IllegalStateException.
            clickListener.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    StatusAdapter.getStatuses(clickListener.adapter).get(clickListener.position).getOriginal(),
                    StatusAdapter.getStatuses(clickListener.adapter).get(clickListener.position).getTitle(),
                    StatusAdapter.getStatuses(clickListener.adapter).get(clickListener.position).getExtension(),
                    clickListener.position, "com.android.all");
        }
    }
}
