/*
 * Callback handed to the ad initializer by QuoteShareLikeListener; when its action fires, it
 * shares the quote image of the activity that listener holds, so the share runs only after the ad
 * step.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.QuoteActivity;

import app.status.callback.ActionCallback;

public class QuoteShareActionCallback implements ActionCallback {

    public final QuoteShareLikeListener shareListener;

    public QuoteShareActionCallback(QuoteShareLikeListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * After showAd completes, the quote image is shared through the activity that owns the like
     * listener.
     */
    @Override
    public void onAction() {
        QuoteActivity.shareQuoteImage(shareListener.activity);
    }
}
