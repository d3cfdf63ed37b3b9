/*
 * Turns the end of the quote screen's download button animation into a saved quote image.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.QuoteActivity;
import com.like.LikeButton;

/**
 * Unlike the image and GIF screens, no ad step or loading check comes before the save.
 */
public class QuoteDownloadLikeListener implements com.like.OnAnimationEndListener {


    public final QuoteActivity activity;

    public QuoteDownloadLikeListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Resets the download button so it never stays liked, then saves the quote image.
        QuoteActivity.getDownloadButton(activity).setLiked(false);
        QuoteActivity.saveQuoteImage(activity);
    }
}
