/*
 * Starts the owner listener's download task once the action is allowed. It passes the row's
 * original URL, title, extension, position and target package as five arguments in that order.
 */
package app.status.adapter;

import android.os.AsyncTask;

import app.status.callback.ActionCallback;

/**
 * Permission callback for DownloadWhatsAppClickListener; it reads adapter, position and task
 * from the owner when the callback fires.
 */
public class DownloadWhatsAppCallback implements ActionCallback {
    public final DownloadWhatsAppClickListener owner;

    public DownloadWhatsAppCallback(DownloadWhatsAppClickListener downloadWhatsAppClickListener) {
        this.owner = downloadWhatsAppClickListener;
    }

    @Override
    public void onAction() {
        // The downloading flag keeps a click on a row that is already downloading from starting
        // the owner's task.
        if (!owner.adapter.getStatuses().get(owner.position).isDownloading()) {
            // Items already downloading are skipped; the last argument is a package-name string
            // handed to the task.
            owner.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, owner.adapter.getStatuses().get(owner.position).getOriginal(), owner.adapter.getStatuses().get(owner.position).getTitle(), owner.adapter.getStatuses().get(owner.position).getExtension(), owner.position, "com.whatsapp");
        }
    }
}
