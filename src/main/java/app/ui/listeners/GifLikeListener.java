package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.GifActivity;
import com.like.LikeButton;

import c.l.h_2;

/**
 * Like and unlike both reset the button to unliked and toggle the comments, so the button holds no
 * state.
 */
public class GifLikeListener implements h_2 {

    public final GifActivity activity;

    public GifLikeListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LikeButton likeButton) {

        GifActivity.getCommentLikeButton(activity).setLiked(false);
        activity.toggleCommentSection();

    }

    @Override
    public void b(LikeButton likeButton) {

        GifActivity.getCommentLikeButton(activity).setLiked(false);
        activity.toggleCommentSection();

    }

}
