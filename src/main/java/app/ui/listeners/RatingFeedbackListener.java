/*
 * Submit handler for the rating feedback form. It marks the app as rated in preferences, then
 * sends the star rating and the typed text to the server's support endpoint through Retrofit, with
 * MessageSendCallback receiving the reply.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.ui.activities.MainActivity;

import app.api.ApiClient;
import app.prefs.AppPreferences;

public class RatingFeedbackListener implements View.OnClickListener {

    public final MainActivity activity;
    private final AppPreferences prefs;
    private final AppCompatRatingBar ratingBar;
    private final EditText feedbackText;
    public final boolean finishOnDismiss;

    public RatingFeedbackListener(MainActivity activity, AppPreferences prefs, AppCompatRatingBar ratingBar, EditText feedbackText, boolean finishOnDismiss) {
        this.activity = activity;
        this.prefs = prefs;
        this.ratingBar = ratingBar;
        this.feedbackText = feedbackText;
        this.finishOnDismiss = finishOnDismiss;
    }

    @Override
    public void onClick(View v) {
        // The flag is committed before the request is sent, so it stays set even if sending fails.
        prefs.editor.putString("NOT_RATE_APP", "TRUE");
        prefs.editor.commit();
        apiRest supportService = ApiClient.getRetrofit().create(apiRest.class);
        // The call runs asynchronously via enqueue; a rating of 2.0 becomes the text "2.0 star(s)
        // Rating".
        supportService.addSupport("Application rating feedback", ratingBar.getRating() + " star(s) Rating", feedbackText.getText().toString()).enqueue(new MessageSendCallback(this));
    }
}
