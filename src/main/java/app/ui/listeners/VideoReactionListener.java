/*
 * Keeps a video's love count and stored reaction in step with the reaction button. Both paths call
 * recordView first. Liking then adds the love for the status id. Unliking removes it and resets
 * the reaction to "none", both on the activity and under the "reaction_"-prefixed status-id key in
 * preferences.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.VideoActivity;
import com.like.LikeButton;

import app.util.AppUtils;
import com.like.OnLikeListener;

public class VideoReactionListener implements OnLikeListener {

    public final VideoActivity activity;


    public VideoReactionListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void liked(LikeButton likeButton) {
        this.activity.recordView();
        VideoActivity.addLove(this.activity, VideoActivity.getStatusId(activity));
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        this.activity.recordView();
        VideoActivity.removeLove(this.activity, VideoActivity.getStatusId(activity));
        VideoActivity.updateReaction(this.activity, "none");
        VideoActivity.getPreferences(activity).putString(AppUtils.prefixBuilder("reaction_").append(VideoActivity.getStatusId(this.activity)).toString(), "none");
    }
}
