/*
 * Keeps a GIF's love count and favorite state in step with the reaction button. Both paths toggle
 * the favorite, then add or remove the love for the activity's status id.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.GifActivity;
import com.like.LikeButton;

import app.util.AppUtils;
import com.like.OnLikeListener;

public class GifReactionListener implements OnLikeListener {

    public final GifActivity activity;


    public GifReactionListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void liked(LikeButton likeButton) {
        // The favorite is toggled before the love is added, in step with the unlike path
        // below.
        this.activity.toggleFavorite();
        this.activity.addLove(GifActivity.getStatusId(this.activity));
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        this.activity.toggleFavorite();
        this.activity.removeLove(GifActivity.getStatusId(this.activity));
        // Unliking also clears the reaction. It is set to "none" on the activity and in
        // preferences, under the key built from "reaction_" and the status id; liking writes no
        // reaction.
        GifActivity.updateReaction(this.activity, "none");
        GifActivity.getPreferences(this.activity).putString(AppUtils.prefixBuilder("reaction_").append(GifActivity.getStatusId(this.activity)).toString(), "none");
    }
}
