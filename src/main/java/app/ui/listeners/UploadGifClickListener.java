/*
 * Click handler that starts GIF picking through UploadGifActivity.pickGif; the picking itself is
 * done by the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.UploadGifActivity;

public class UploadGifClickListener implements View.OnClickListener {

    private final UploadGifActivity activity;

    public UploadGifClickListener(UploadGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UploadGifActivity.pickGif(activity);
    }
}
