/*
 * Links the like button on QuoteActivity to the activity's favourite and love state. Both
 * directions toggle the favourite, and unliking also clears the stored reaction.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.QuoteActivity;
import com.like.LikeButton;

public class QuoteReactionListener implements com.like.OnLikeListener {

    public final QuoteActivity activity;

    public QuoteReactionListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void liked(LikeButton likeButton) {
        activity.toggleFavorite();
        // Liking writes no reaction preference. Only unLiked touches the stored value.
        activity.addLove(QuoteActivity.getStatusId(activity));
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        activity.toggleFavorite();
        activity.removeLove(QuoteActivity.getStatusId(activity));
        activity.updateReaction("none");
        // The key is built from the status id: for status 7 it is "reaction_7", which now holds
        // "none" to match the updateReaction call above.
        QuoteActivity.getPreferences(activity).put("reaction_"+QuoteActivity.getStatusId(activity), "none");
    }
}
