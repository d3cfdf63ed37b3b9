package app.status.adapter;

import android.os.AsyncTask;

import app.status.callback.ActionCallback;

/**
 * Starts the download from the action helper's callback, unless this status is already
 * downloading.
 */
public class GifWhatsappDownloadCallback implements ActionCallback {

        public final GifWhatsappDownloadClickListener holder;

        public GifWhatsappDownloadCallback(GifWhatsappDownloadClickListener holder) {
            this.holder = holder;
        }

        @Override
        public void onAction() {
            if (!StatusAdapter4.getStatuses(holder.owner).get(holder.position).isDownloading()) {
                // Arguments in order: original, title, extension, position, target package string.
                // An AsyncTask instance can only be executed once.
                holder.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StatusAdapter4.getStatuses(holder.owner).get(holder.position).getOriginal(), StatusAdapter4.getStatuses(holder.owner).get(holder.position).getTitle(), StatusAdapter4.getStatuses(holder.owner).get(holder.position).getExtension(), holder.position, "com.whatsapp");
            }
        }

    }
