/*
 * Uses a LikeButton as the image screen's comments button, forwarding each press to
 * onCommentButtonPressed.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.ImageActivity;
import com.like.LikeButton;

import com.like.OnLikeListener;

/**
 * Both callbacks clear the button's liked state and toggle the comments panel, whichever way it
 * was toggled.
 */
public class ImageCommentLikeListener implements OnLikeListener {

    public final ImageActivity activity;

    public ImageCommentLikeListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }

    @Override
    public void liked(LikeButton likeButton) {
        // Reset like button
        ImageActivity.getCommentLikeButton(this.activity).setLiked(false);
        // The button is cleared before this call, so the next tap again arrives through liked and
        // the direction of a tap carries no meaning.
        this.activity.onCommentButtonPressed();
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        // Reset like button
        ImageActivity.getCommentLikeButton(this.activity).setLiked(false);
        this.activity.onCommentButtonPressed();
    }
}
