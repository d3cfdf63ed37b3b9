/*
 * Handles the share button on GIF rows. It passes the adapter's activity and a new
 * GifShareCallback to the download helper.
 */
package app.status.adapter;

import android.view.View;

/**
 * Share button: goes through the download helper first and shares from its callback.
 */
public class GifShareClickListener implements View.OnClickListener {

        public final GifAdapter owner;

        public final int position;

        public GifShareClickListener(GifAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            try {
                GifAdapter.getDownloadHelper(owner).perform(
                        GifAdapter.getActivity(owner),
                        new GifShareCallback(this));
            } catch (Exception e) {
                // Any exception from perform falls back to calling shareToPackage directly, with
                // the same position and target string.
                owner.shareToPackage(Integer.valueOf(position), "com.android.all");
            }
        }

    }
