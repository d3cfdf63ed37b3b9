package app.status.adapter;

import android.os.AsyncTask;

import app.status.callback.ActionCallback;

/**
 * Starts the download from the download helper's callback, unless this status is already
 * downloading.
 */
public class ShareDownloadCallback implements ActionCallback {

        public final DownloadClickListener3 holder;

        public ShareDownloadCallback(DownloadClickListener3 holder) {
            this.holder = holder;
        }

        @Override
        public void onAction() {
            if (!GifAdapter.getStatuses(holder.owner).get(holder.position).isDownloading()) {
                // Arguments in order: original, title, extension, position, target package string.
                // An AsyncTask instance can only be executed once.
                holder.holder.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, GifAdapter.getStatuses(holder.owner).get(holder.position).getOriginal(), GifAdapter.getStatuses(holder.owner).get(holder.position).getTitle(), GifAdapter.getStatuses(holder.owner).get(holder.position).getExtension(), holder.position, "com.whatsapp");
            }
        }

    }
