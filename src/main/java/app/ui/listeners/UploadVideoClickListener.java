/*
 * Starts the video picker when the bound view is clicked by calling UploadVideoActivity.pickVideo
 * with the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.UploadVideoActivity;

public class UploadVideoClickListener implements View.OnClickListener {

    public final UploadVideoActivity activity;

    public UploadVideoClickListener(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UploadVideoActivity.pickVideo(activity);
    }
}
