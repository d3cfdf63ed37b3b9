package app.status.adapter;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

/**
 * Starts a download of the status at position; normally this waits until the ad step
 * calls back.
 */
public class DownloadWhatsAppClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final int position;
    public final StatusAdapter.StatusDownloadTask holder;

    public DownloadWhatsAppClickListener(StatusAdapter adapter, int position, StatusAdapter.StatusDownloadTask holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            // WhatsAppDownloadCallback receives this listener, so it can reach the same adapter,
            // position and holder.
            adapter.getAdsInitializer().runAfterAd(adapter.getActivity(),new WhatsAppDownloadCallback(this));
        } catch (Exception e) {
            // the ad step failed, so start the download directly
            if (!adapter.getStatuses().get(position).isDownloading()) {
                int sdk = Build.VERSION.SDK_INT;
                // The isDownloading check avoids starting a task for an item already in progress;
                // an AsyncTask instance can run only once, so a second execute on this holder
                // throws.
                holder.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.getStatuses().get(position).getOriginal(), adapter.getStatuses().get(position).getTitle(), adapter.getStatuses().get(position).getExtension(), position, "com.whatsapp");
            }
        }
    }
}
