/*
 * Opens UserActivity for the author shown in ImageActivity when the bound view is clicked, passing
 * the author's details as intent extras.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.ui.activities.ImageActivity;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

public class ImageProfileListener implements View.OnClickListener {

    public final ImageActivity activity;

    public ImageProfileListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Uses the same id, name and image keys as QuoteUserProfileListener, filled from
        // getUserId, getUserName and getUserImage.
        Intent myIntent = new Intent(activity, UserActivity.class);
        myIntent.putExtra("id", ImageActivity.getUserId(activity));
        myIntent.putExtra("name", ImageActivity.getUserName(activity));
        myIntent.putExtra("image", ImageActivity.getUserImage(activity));
        // Starting from the activity itself puts UserActivity on top of ImageActivity, so Back
        // returns to the image.
        activity.startActivity(myIntent);
    }
}
