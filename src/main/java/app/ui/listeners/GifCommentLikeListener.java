/*
 * Uses a LikeButton as a plain comments button on the GIF screen.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.GifActivity;
import com.like.LikeButton;

import com.like.OnLikeListener;

/**
 * Like and unlike both reset the button to unliked and toggle the comments, so the button holds no
 * state.
 */
public class GifCommentLikeListener implements OnLikeListener {

    public final GifActivity activity;

    public GifCommentLikeListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void liked(LikeButton likeButton) {

        // Clearing first means the next tap again arrives through liked, and both paths do the
        // same work anyway.
        GifActivity.getCommentLikeButton(activity).setLiked(false);
        activity.toggleCommentSection();

    }

    @Override
    public void unLiked(LikeButton likeButton) {

        GifActivity.getCommentLikeButton(activity).setLiked(false);
        activity.toggleCommentSection();

    }

}
