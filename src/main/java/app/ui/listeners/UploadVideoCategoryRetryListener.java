/*
 * Retry click handler for the video upload category request; it calls the activity's static
 * loadCategories with the activity held by its owning UploadVideoCategoriesCallback.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.UploadVideoActivity;

/**
 * Reaches the activity through the owner, so the owner's activity must be set before a click.
 */
public class UploadVideoCategoryRetryListener implements View.OnClickListener {

    public final UploadVideoCategoriesCallback owner;

    public UploadVideoCategoryRetryListener(UploadVideoCategoriesCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UploadVideoActivity.loadCategories(this.owner.activity);
    }
}
