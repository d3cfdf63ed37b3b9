/*
 * Handles a StatusAdapter whatsapp share tap. It gives the helper the adapter's context and a
 * StatusWhatsappShareCallback wrapping this listener. If the helper call throws, the same download
 * starts here directly. The row's status is read through getItems, and an item already downloading
 * is skipped on both paths.
 */
package app.status.adapter;

import android.os.AsyncTask;
import android.view.View;

/**
 * Download button handler for StatusAdapter. It starts the download through the download helper
 * and tags it "com.whatsapp".
 */
public class StatusWhatsappShareClickListener implements View.OnClickListener {

    /**
     * Supplied by the adapter. Both the deferred callback and the fallback execute this single
     * instance.
     */
    public final StatusAdapter.StatusDownloadTask task;
    public final int position;
    public final StatusAdapter adapter;

    public StatusWhatsappShareClickListener(StatusAdapter adapter, int position, StatusAdapter.StatusDownloadTask task) {
        this.adapter = adapter;
        this.position = position;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        try {
            // The helper receives a callback that starts this download. If start throws, the
            // catch block starts the download at once.
            StatusAdapter.getDownloadHelper(adapter).start(StatusAdapter.getContext(adapter), new StatusWhatsappShareCallback(this));
        } catch (Exception e) {
            // start the download directly if the helper could not be used
            if (!StatusAdapter.getItems(adapter).get(position).isDownloading()) {
                // Identical arguments to StatusWhatsappShareCallback, so the fallback and the
                // deferred start produce the same download.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        StatusAdapter.getItems(adapter).get(position).getOriginal(),
                        StatusAdapter.getItems(adapter).get(position).getTitle(),
                        StatusAdapter.getItems(adapter).get(position).getExtension(),
                        position, "com.whatsapp");
            }
        }
    }
}
