/*
 * Sends taps on the quote screen's follow control to QuoteActivity.followUser.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.QuoteActivity;

/**
 * Every tap reaches followUser; repeats are held back only by the button's enabled state.
 */
public class QuoteFollowClickListener implements View.OnClickListener {

    public final QuoteActivity activity;

    public QuoteFollowClickListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The retry button re-runs followUser; no view state is reset here.
        activity.followUser();
    }
}
