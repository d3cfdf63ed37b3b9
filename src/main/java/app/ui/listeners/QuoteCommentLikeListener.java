/*
 * Uses a LikeButton as the quote screen's comments button, opening or closing the comments on
 * every press.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.QuoteActivity;
import com.like.LikeButton;

import com.like.OnLikeListener;

/**
 * Both callbacks clear the like state and toggle the comments, so the button never stays liked.
 */
public class QuoteCommentLikeListener implements OnLikeListener {

    public final QuoteActivity activity;

    public QuoteCommentLikeListener(QuoteActivity quoteActivity) {
        this.activity = quoteActivity;
    }

    @Override
    public void liked(LikeButton likeButton) {
        // Reset like button
        QuoteActivity.getCommentLikeButton(this.activity).setLiked(false);

        // Same call as unLiked, since the cleared button makes the tap's direction meaningless;
        // the next tap again arrives through liked.
        this.activity.toggleCommentSection();
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        // Reset like button
        QuoteActivity.getCommentLikeButton(this.activity).setLiked(false);

        this.activity.toggleCommentSection();
    }
}
