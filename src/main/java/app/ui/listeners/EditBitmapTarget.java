/*
 * Glide target that puts a loaded bitmap into the edit screen's profile image view. When Glide
 * clears the load, it shows the app icon drawable in that view instead.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.EditActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class EditBitmapTarget extends CustomTarget<Bitmap> {

    public final EditActivity activity;

    public EditBitmapTarget(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

        EditActivity.getProfileImage(activity).setImageBitmap(resource);

    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

        // Swapping in a drawable here means the view stops holding the bitmap once Glide releases
        // it.
        EditActivity.getProfileImage(activity).setImageResource(R.drawable.icon);

    }

}
