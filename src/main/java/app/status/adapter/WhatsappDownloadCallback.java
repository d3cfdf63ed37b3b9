/*
 * Starts the status row's StatusDownloadTask when the download helper invokes onAction, using the
 * adapter, position and task held by the click listener that created it. The status is fetched by
 * position at that moment, and nothing starts if it is already marked as downloading.
 */
package app.status.adapter;

import android.os.AsyncTask;
import android.os.Build;

import com.draravex.video.status.downloader.model.Status;

import app.status.callback.ActionCallback;

public class WhatsappDownloadCallback implements ActionCallback {

    public final WhatsappDownloadClickListener parent;

    public WhatsappDownloadCallback(WhatsappDownloadClickListener clickListener) {
        this.parent = clickListener;
    }

    @Override
    public void onAction() {
        if(!parent.adapter.getStatuses().get(parent.position).isDownloading()) {
            Status status = parent.adapter.getStatuses().get(parent.position);

            // From Honeycomb on, the thread-pool executor lets downloads run in parallel instead
            // of queueing one after another behind plain execute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Arguments go in this order: original, title, extension, position, then the
                // target package string.
                parent.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, status.getOriginal(), status.getTitle(), parent.adapter.getStatuses().get(parent.position).getExtension(), parent.position, "com.whatsapp");
            } else {
                parent.task.execute(status.getOriginal(), status.getTitle(), parent.adapter.getStatuses().get(parent.position).getExtension(), parent.position, "com.whatsapp");
            }
        }
    }
}
