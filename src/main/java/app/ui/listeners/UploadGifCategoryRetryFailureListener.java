/*
 * Retry action for a failed category request. A click calls loadCategories on the activity held by
 * the owning category callback.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.UploadGifActivity;

public class UploadGifCategoryRetryFailureListener implements View.OnClickListener{

    public final UploadGifCategoryCallback owner;

    public UploadGifCategoryRetryFailureListener(UploadGifCategoryCallback owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UploadGifActivity.loadCategories(owner.activity);
    }
}
