package app.status.adapter;

import android.os.AsyncTask;
import android.view.View;

/**
 * Starts a download of the status at position; normally this waits until the ad step
 * calls back.
 */
public class DownloadWhatsAppClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final int position;
    public final StatusAdapter.StatusDownloadTask task;

    public DownloadWhatsAppClickListener(StatusAdapter adapter, int position, StatusAdapter.StatusDownloadTask task) {
        this.adapter = adapter;
        this.position = position;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        try {
            // DownloadWhatsAppCallback receives this listener, so it can reach the same adapter,
            // position and task.
            adapter.getAdsInitializer().runAfterAd(adapter.getActivity(),new DownloadWhatsAppCallback(this));
        } catch (Exception e) {
            // the ad step failed, so start the download directly
            if (!adapter.getStatuses().get(position).isDownloading()) {
                // The isDownloading check avoids starting a task for an item already in progress;
                // an AsyncTask instance can run only once, so a second execute on this task
                // throws.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.getStatuses().get(position).getOriginal(), adapter.getStatuses().get(position).getTitle(), adapter.getStatuses().get(position).getExtension(), position, "com.whatsapp");
            }
        }
    }
}
