package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.UploadVideoActivity;

/**
 * Reaches the activity through the holder, so the holder's activity must be set before a click.
 */
public class UploadActionClickListener implements View.OnClickListener {

    public final UploadVideoCategoriesCallback holder;

    public UploadActionClickListener(UploadVideoCategoriesCallback uploadVideoCategoriesCallback) {
        this.holder = uploadVideoCategoriesCallback;
    }

    @Override
    public void onClick(View v) {
        UploadVideoActivity.loadCategories(this.holder.activity);
    }
}
