/*
 * Opens UserActivity for the author of the quote shown in QuoteActivity when the bound view is
 * clicked, passing the author's id, name and image as extras.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.ui.activities.QuoteActivity;
import com.draravex.video.status.downloader.ui.activities.UserActivity;

public class QuoteUserProfileListener implements View.OnClickListener {

    public final QuoteActivity activity;

    public QuoteUserProfileListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(activity, UserActivity.class);
        myIntent.putExtra("id", QuoteActivity.getUserId(activity));
        myIntent.putExtra("name", QuoteActivity.getUserName(activity));
        myIntent.putExtra("image", QuoteActivity.getUserImage(activity));
        // Launched from QuoteActivity, so Back from the profile returns to the quote.
        activity.startActivity(myIntent);
    }
}
