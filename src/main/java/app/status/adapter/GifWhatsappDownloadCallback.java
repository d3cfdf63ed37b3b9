/*
 * Runs after the download helper finishes with a download button click. It reads the status at the
 * click listener's position. If that status is not already downloading, it starts the click
 * listener's DownloadTask on the thread pool with the status's file details and the target package
 * string.
 */
package app.status.adapter;

import android.os.AsyncTask;

import app.status.callback.ActionCallback;

/**
 * Starts the download from the download helper's callback, unless this status is already
 * downloading.
 */
public class GifWhatsappDownloadCallback implements ActionCallback {

        public final GifWhatsappDownloadClickListener clickListener;

        public GifWhatsappDownloadCallback(GifWhatsappDownloadClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onAction() {
            // isDownloading is read at callback time, so the start is skipped whenever it reports
            // true at that moment.
            if (!GifAdapter.getStatuses(clickListener.owner).get(clickListener.position).isDownloading()) {
                // Arguments in order: original, title, extension, position, target package string.
                // An AsyncTask instance can only be executed once.
                clickListener.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, GifAdapter.getStatuses(clickListener.owner).get(clickListener.position).getOriginal(), GifAdapter.getStatuses(clickListener.owner).get(clickListener.position).getTitle(), GifAdapter.getStatuses(clickListener.owner).get(clickListener.position).getExtension(), clickListener.position, "com.whatsapp");
            }
        }

    }
