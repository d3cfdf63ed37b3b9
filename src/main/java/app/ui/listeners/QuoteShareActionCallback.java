package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.QuoteActivity;

import app.status.callback.ActionCallback;

public class QuoteShareActionCallback implements ActionCallback {

    public final QuoteShareLikeListener quoteLikeListener;

    public QuoteShareActionCallback(QuoteShareLikeListener quoteLikeListener) {
        this.quoteLikeListener = quoteLikeListener;
    }

    /**
     * After showAd completes, the quote image is shared through the activity that owns the like
     * listener.
     */
    @Override
    public void onAction() {
        QuoteActivity.shareQuoteImage(quoteLikeListener.activity);
    }
}
