/*
 * Click handler for a status row's download button, passing a different target package string than
 * the video-row variant. It asks the adapter's download helper to run a WhatsappDownloadCallback.
 * If that call throws, it starts the same task itself.
 */
package app.status.adapter;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.draravex.video.status.downloader.model.Status;

public class WhatsappDownloadClickListener implements View.OnClickListener {

    public final int position;
    public final StatusAdapter adapter;
    /**
     * The single task instance shared by this listener's fallback and by the callback it creates.
     */
    public final StatusAdapter.StatusDownloadTask task;

    public WhatsappDownloadClickListener(StatusAdapter adapter, int position, StatusAdapter.StatusDownloadTask task) {
        this.adapter = adapter;
        this.position = position;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        try {
            adapter.getDownloadHelper().download(adapter.getActivity(), new WhatsappDownloadCallback(WhatsappDownloadClickListener.this));
        } catch(Exception ex) {
            // The fallback also skips the start when the status at this position is already marked
            // as downloading.
            if(!adapter.getStatuses().get(position).isDownloading()) {
                Status status = adapter.getStatuses().get(position);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Same executor choice and argument order as the callback, so the task
                    // receives identical input on either path.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, status.getOriginal(), status.getTitle(), adapter.getStatuses().get(position).getExtension(), position, "com.whatsapp");
                } else {
                    task.execute(status.getOriginal(), status.getTitle(), adapter.getStatuses().get(position).getExtension(), position, "com.whatsapp");
                }
            }
        }
    }
}
