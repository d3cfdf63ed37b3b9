package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.EditActivity;

import c.b.a.g.a.c_2;
import c.b.a.g.b.b_2;

/**
 * Image-load target that puts the result into the edit screen's profile image.
 */
public class EditBitmapTarget extends c_2 {

    public final EditActivity activity;

    public EditBitmapTarget(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object resource, b_2 transition) {

        // The resource is cast to Bitmap, so a non-bitmap resource throws ClassCastException here.
        Bitmap bitmap = (Bitmap) resource;
        EditActivity.getProfileImage(activity).setImageBitmap(bitmap);

    }

    @Override
    public void c(Drawable placeholder) {

        // Shows the app icon; the placeholder argument is ignored.
        EditActivity.getProfileImage(activity).setImageResource(R.drawable.icon);

    }

}
