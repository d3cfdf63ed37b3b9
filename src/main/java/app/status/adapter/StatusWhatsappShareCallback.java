/*
 * Runs the deferred download for a StatusWhatsappShareClickListener when the download helper calls
 * onAction. The status is read through StatusAdapter.getItems at call time, and the download is
 * tagged "com.whatsapp".
 */
package app.status.adapter;

import android.os.AsyncTask;

import app.status.callback.ActionCallback;

/**
 * Callback that StatusWhatsappShareClickListener gives to the download helper. It starts the
 * same "com.whatsapp" download with that listener's task and position.
 */
public class StatusWhatsappShareCallback implements ActionCallback {

    public final StatusWhatsappShareClickListener clickListener;

    public StatusWhatsappShareCallback(StatusWhatsappShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAction() {
        // A status that is already downloading is skipped, so it never gets a second download.
        if (!StatusAdapter.getItems(clickListener.adapter).get(clickListener.position).isDownloading()) {
            // The arguments are the original URL, title, extension, position and target. Executing
            // an AsyncTask a second time throws IllegalStateException.
            clickListener.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    StatusAdapter.getItems(clickListener.adapter).get(clickListener.position).getOriginal(),
                    StatusAdapter.getItems(clickListener.adapter).get(clickListener.position).getTitle(),
                    StatusAdapter.getItems(clickListener.adapter).get(clickListener.position).getExtension(),
                    clickListener.position, "com.whatsapp");
        }
    }
}
