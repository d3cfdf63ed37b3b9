/*
 * Click handler for a video row's download button. It hands the adapter's download helper an
 * AllAppsDownloadCallback, and that callback later starts the task for this position. Position and
 * task are fixed when the listener is built, so the row used is whatever the adapter's status list
 * holds at that index when the click happens.
 */
package app.status.adapter;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

/**
 * Starts a download aimed at "com.android.all", going through the download helper first.
 */
public class AllAppsDownloadClickListener implements View.OnClickListener {

    public final int position;
    public final VideoAdapter adapter;
    /**
     * Task supplied by the adapter. The callback and this listener's fallback path both start this
     * one instance.
     */
    public final VideoAdapter.DownloadTask task;

    public AllAppsDownloadClickListener(VideoAdapter adapter, int position, VideoAdapter.DownloadTask task) {
        this.adapter = adapter;
        this.position = position;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // If the download helper call throws, the task starts here directly, unless that status is already
        // downloading.
        try {
            adapter.getDownloadHelper().download(adapter.getActivity(), new AllAppsDownloadCallback(AllAppsDownloadClickListener.this));
        } catch(Exception ex) {
            if(!adapter.getStatuses().get(position).isDownloading()) {

                // Uses the same executor choice and argument order as the callback: original,
                // title, extension, position, then the target package string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.getStatuses().get(position).getOriginal(), adapter.getStatuses().get(position).getTitle(), adapter.getStatuses().get(position).getExtension(), position, "com.android.all");
                } else {
                    task.execute(adapter.getStatuses().get(position).getOriginal(), adapter.getStatuses().get(position).getTitle(), adapter.getStatuses().get(position).getExtension(), position, "com.android.all");
                }
            }
        }
    }
}
