/*
 * Reacts to the end of the share button's like animation. It unchecks the button, then asks the
 * activity's ad initializer to show an ad, passing a QuoteShareActionCallback built on this
 * listener so the quote is shared once the ad step completes.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.QuoteActivity;
import com.like.LikeButton;

public class QuoteShareLikeListener implements com.like.OnAnimationEndListener {


    public final QuoteActivity activity;

    public QuoteShareLikeListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // The share button is reset at once. If showAd throws, the quote is shared directly
        // without the ad.
        QuoteActivity.getShareButton(activity).setLiked(false);
        try {
            // Passing this lets the callback reach the same activity through the shareListener
            // field.
            QuoteActivity.getAdsInitializer(activity).showAd(activity, new QuoteShareActionCallback(this));
        } catch (Exception e) {
            QuoteActivity.shareQuoteImage(activity);
        }
    }
}
