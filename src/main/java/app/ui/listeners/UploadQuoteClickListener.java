/*
 * Starts the quote upload when the bound view is clicked by calling
 * UploadQuoteActivity.uploadQuote with the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.UploadQuoteActivity;

public class UploadQuoteClickListener implements View.OnClickListener {

    public final UploadQuoteActivity activity;

    public UploadQuoteClickListener(UploadQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UploadQuoteActivity.uploadQuote(activity);
    }
}
