/*
 * Handles the download button on GIF rows. The task, adapter and position are fixed when the
 * listener is built. onClick routes through the download helper with a
 * GifWhatsappDownloadCallback. If the helper throws, the listener runs the same not-downloading
 * check and task start itself.
 */
package app.status.adapter;

import android.os.AsyncTask;
import android.view.View;

/**
 * Download button: goes through the download helper first and starts the download from its callback.
 */
public class GifWhatsappDownloadClickListener implements View.OnClickListener {

        public final GifAdapter owner;

        /**
         * Handed in by the caller and never replaced, so every start from this listener targets
         * this one instance.
         */
        public final GifAdapter.DownloadTask task;

        public final int position;

        public GifWhatsappDownloadClickListener(GifAdapter owner, int position, GifAdapter.DownloadTask task) {
            this.owner = owner;
            this.position = position;
            this.task = task;
        }

        @Override
        public void onClick(View view) {
            try {
                GifAdapter.getDownloadHelper(owner).perform(
                        GifAdapter.getActivity(owner),
                        new GifWhatsappDownloadCallback(this));
            } catch (Exception e) {
                if (!GifAdapter.getStatuses(owner).get(position).isDownloading()) {
                    // Same argument order as the callback: original, title, extension, position,
                    // target package string. Both paths use the one task held here.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, GifAdapter.getStatuses(owner).get(position).getOriginal(), GifAdapter.getStatuses(owner).get(position).getTitle(), GifAdapter.getStatuses(owner).get(position).getExtension(), position, "com.whatsapp");
                }
            }
        }

    }
