/*
 * Maps the image screen's love button to server calls. Liked flips the favorite display and sends
 * addLove for the status id. UnLiked flips it back, sends removeLove, and also resets the stored
 * reaction in the activity and in preferences.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.ImageActivity;
import com.like.LikeButton;

import com.like.OnLikeListener;

/**
 * Keeps the image reaction in step with the like button.
 */
public class ImageReactionListener implements OnLikeListener {

    public final ImageActivity activity;

    public ImageReactionListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }

    @Override
    public void liked(LikeButton likeButton) {
        // Update UI
        this.activity.toggleFavorite();

        // The UI is refreshed before the reaction is sent.
        this.activity.addLove(ImageActivity.getStatusId(this.activity));
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        // Update UI
        this.activity.toggleFavorite();

        // Only this path resets the reaction, so unliking clears any reaction chosen before, while
        // liking keeps it.
        this.activity.removeLove(ImageActivity.getStatusId(this.activity));

        // Update reaction value
        this.activity.updateReaction("none");
        // The key uses the reaction id, for example "reaction_42", so each reaction keeps its own
        // stored value.
        ImageActivity.getPreferences(this.activity).saveString("reaction_" + ImageActivity.getStatusId(this.activity), "none");
    }
}
