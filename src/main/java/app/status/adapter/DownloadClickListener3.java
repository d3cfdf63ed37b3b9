package app.status.adapter;

import android.os.AsyncTask;
import android.view.View;

/**
 * Download button: goes through the download helper first and starts the download from its callback.
 */
public class DownloadClickListener3 implements View.OnClickListener {

        public final GifAdapter owner;

        public final GifAdapter.DownloadTask holder;

        public final int position;

        public DownloadClickListener3(GifAdapter owner, int position, GifAdapter.DownloadTask holder) {
            this.owner = owner;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            try {
                GifAdapter.getDownloadHelper(owner).perform(
                        GifAdapter.getActivity(owner),
                        new ShareDownloadCallback(this));
            } catch (Exception e) {
                if (!GifAdapter.getStatuses(owner).get(position).isDownloading()) {
                    // Same argument order as the callback: original, title, extension, position,
                    // target package string. Both paths use the one task held here.
                    holder.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, GifAdapter.getStatuses(owner).get(position).getOriginal(), GifAdapter.getStatuses(owner).get(position).getTitle(), GifAdapter.getStatuses(owner).get(position).getExtension(), position, "com.whatsapp");
                }
            }
        }

    }
