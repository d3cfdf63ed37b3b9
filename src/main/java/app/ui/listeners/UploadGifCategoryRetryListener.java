/*
 * Retry action for an unsuccessful category response. A click calls loadCategories on the owning
 * callback's activity.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.UploadGifActivity;

public class UploadGifCategoryRetryListener implements View.OnClickListener {

    public final UploadGifCategoryCallback owner;

    public UploadGifCategoryRetryListener(UploadGifCategoryCallback owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UploadGifActivity.loadCategories(owner.activity);
    }
}
