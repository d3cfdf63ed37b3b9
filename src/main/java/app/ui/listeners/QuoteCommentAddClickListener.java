/*
 * Sends taps on the quote screen's send-comment control to QuoteActivity.postComment; the listener
 * keeps no state.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.QuoteActivity;

/**
 * Sends every click to postComment on the activity given at construction.
 */
public class QuoteCommentAddClickListener implements View.OnClickListener {

    public final QuoteActivity activity;

    public QuoteCommentAddClickListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each tap posts whatever the activity holds at that moment.
        this.activity.postComment();
    }
}
