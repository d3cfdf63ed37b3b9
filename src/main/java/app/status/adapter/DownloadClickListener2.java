package app.status.adapter;

import android.os.AsyncTask;
import android.view.View;

public class DownloadClickListener2 implements View.OnClickListener {

    public final VideoAdapter holder;
    public final int position;
    public final VideoAdapter.DownloadTask downloadTask;

    public DownloadClickListener2(VideoAdapter holder, int position, VideoAdapter.DownloadTask downloadTask) {
        this.holder = holder;
        this.position = position;
        this.downloadTask = downloadTask;
    }

    @Override
    public void onClick(View view) {
        // An AsyncTask can be executed only once, so running the same downloadTask again throws
        // IllegalStateException.
        try {
            holder.getDownloadHelper().show(holder.getActivity(),
                    new WhatsappRetryCallback(this));
        } catch (Exception e) {
            // Start the download directly when the interstitial step fails
            if (!holder.getStatuses().get(position).isDownloading()) {
                // The isDownloading check keeps a second download of the same item from starting.
                // The last argument, "com.whatsapp", is passed to the task unchanged.
                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder.getStatuses().get(position).getOriginal(), holder.getStatuses().get(position).getTitle(), holder.getStatuses().get(position).getExtension(), position, "com.whatsapp");
            }
        }
    }
}
