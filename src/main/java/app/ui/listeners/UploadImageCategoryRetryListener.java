/*
 * Holds the CategoryLoadCallback that created it and, on click, restarts the category load on that
 * callback's activity.
 */
package app.ui.listeners;

import android.view.View;

/**
 * Retry action for an unsuccessful category reply: reloads the categories.
 */
public class UploadImageCategoryRetryListener implements View.OnClickListener {

    public final CategoryLoadCallback owner;

    public UploadImageCategoryRetryListener(CategoryLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.runLoadCategories();
    }
}
