/*
 * Starts the download of one status once the ad step hands control back. The listener builds this
 * callback and passes it to the adapter's download helper, which calls onAction. onAction reads
 * the item at parent.position from parent.adapter and skips it if it is already downloading.
 * Otherwise it starts parent.downloadTask with the item's original URL, title, extension, position
 * and a fixed package string.
 */
package app.status.adapter;

import android.os.AsyncTask;
import android.os.Build;

import com.draravex.video.status.downloader.model.Status;

import app.status.callback.ActionCallback;

/**
 * Starts the parent's downloadTask toward "com.whatsapp", reading statuses through parent.adapter.
 */
public class VideoWhatsappDownloadCallback implements ActionCallback {

    /**
     * Supplies adapter, position and task; the status is looked up when onAction runs, not when
     * the callback is built.
     */
    public final VideoWhatsappDownloadClickListener parent;

    public VideoWhatsappDownloadCallback(VideoWhatsappDownloadClickListener clickListener) {
        this.parent = clickListener;
    }

    @Override
    public void onAction() {
        // Skips a status already downloading, so no second transfer starts.
        if(!parent.adapter.getStatuses().get(parent.position).isDownloading()) {
            // The extension below is read from the list again by the same index, so all arguments
            // come from one item.
            Status status = parent.adapter.getStatuses().get(parent.position);

            // From Honeycomb on, execute is serial; the pool lets downloads overlap. Arguments are
            // url, title, extension, position, target package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                parent.downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, status.getOriginal(), status.getTitle(), parent.adapter.getStatuses().get(parent.position).getExtension(), parent.position, "com.whatsapp");
            } else {
                parent.downloadTask.execute(status.getOriginal(), status.getTitle(), parent.adapter.getStatuses().get(parent.position).getExtension(), parent.position, "com.whatsapp");
            }
        }
    }
}
