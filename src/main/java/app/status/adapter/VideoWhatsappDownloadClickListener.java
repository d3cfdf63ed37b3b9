/*
 * Handles a download tap for one row. It asks the adapter's download helper to show an ad step
 * with a VideoWhatsappDownloadCallback, which then starts the download. If show throws, the catch
 * block starts the same download at once on the thread pool, after the same isDownloading check.
 * Adapter, position and task are fixed at construction.
 */
package app.status.adapter;

import android.os.AsyncTask;
import android.view.View;

public class VideoWhatsappDownloadClickListener implements View.OnClickListener {

    public final VideoAdapter adapter;
    /**
     * Adapter position captured at bind time; it is used as the list index and also handed to the
     * task.
     */
    public final int position;
    public final VideoAdapter.DownloadTask downloadTask;

    public VideoWhatsappDownloadClickListener(VideoAdapter adapter, int position, VideoAdapter.DownloadTask downloadTask) {
        this.adapter = adapter;
        this.position = position;
        this.downloadTask = downloadTask;
    }

    @Override
    public void onClick(View view) {
        // An AsyncTask can be executed only once, so running the same downloadTask again throws
        // IllegalStateException.
        try {
            // show runs the callback on this thread, so an exception thrown inside onAction also
            // lands in the catch below.
            adapter.getDownloadHelper().show(adapter.getActivity(),
                    new VideoWhatsappDownloadCallback(this));
        } catch (Exception e) {
            // Start the download directly when the interstitial step fails
            if (!adapter.getStatuses().get(position).isDownloading()) {
                // The isDownloading check keeps a second download of the same item from starting.
                // The last argument, "com.whatsapp", is passed to the task unchanged.
                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.getStatuses().get(position).getOriginal(), adapter.getStatuses().get(position).getTitle(), adapter.getStatuses().get(position).getExtension(), position, "com.whatsapp");
            }
        }
    }
}
