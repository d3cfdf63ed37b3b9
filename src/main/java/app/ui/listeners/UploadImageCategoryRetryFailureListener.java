/*
 * Reaches UploadImageActivity through the activity field of the owning CategoryLoadCallback and
 * restarts its category load on each click.
 */
package app.ui.listeners;

import android.view.View;

/**
 * Retry action for a failed category request: reloads the categories.
 */
public class UploadImageCategoryRetryFailureListener implements View.OnClickListener {

    public final CategoryLoadCallback owner;

    public UploadImageCategoryRetryFailureListener(CategoryLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.runLoadCategories();
    }
}
