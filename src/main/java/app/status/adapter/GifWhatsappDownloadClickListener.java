package app.status.adapter;

import android.os.AsyncTask;
import android.view.View;

/**
 * Download button: goes through the action helper first and starts the download from its callback.
 */
public class GifWhatsappDownloadClickListener implements View.OnClickListener {

        public final StatusAdapter4 owner;

        public final StatusAdapter4.DownloadTask task;

        public final int position;

        public GifWhatsappDownloadClickListener(StatusAdapter4 owner, int position, StatusAdapter4.DownloadTask task) {
            this.owner = owner;
            this.position = position;
            this.task = task;
        }

        @Override
        public void onClick(View view) {
            try {
                StatusAdapter4.getActionHelper(owner).perform(
                        StatusAdapter4.getActivity(owner),
                        new GifWhatsappDownloadCallback(this));
            } catch (Exception e) {
                if (!StatusAdapter4.getStatuses(owner).get(position).isDownloading()) {
                    // Same argument order as the callback: original, title, extension, position,
                    // target package string. Both paths use the one task held here.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StatusAdapter4.getStatuses(owner).get(position).getOriginal(), StatusAdapter4.getStatuses(owner).get(position).getTitle(), StatusAdapter4.getStatuses(owner).get(position).getExtension(), position, "com.whatsapp");
                }
            }
        }

    }
