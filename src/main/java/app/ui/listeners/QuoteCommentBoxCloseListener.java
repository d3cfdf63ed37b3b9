/*
 * Routes the close control of the quote screen's comment box to the same toggle the comment button
 * uses.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.QuoteActivity;

/**
 * Stateless apart from the activity, so one instance serves every tap.
 */
public class QuoteCommentBoxCloseListener implements View.OnClickListener {
    public final QuoteActivity activity;

    public QuoteCommentBoxCloseListener(QuoteActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {

        // Only toggles the comment section; this listener triggers no refetch itself.
        activity.toggleCommentSection();
    }
}
