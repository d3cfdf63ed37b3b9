/*
 * Click handler for the video screen's add-comment control; it holds the VideoActivity and hands
 * every click to it, so the comment logic stays in the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.VideoActivity;

public class VideoCommentAddClickListener implements View.OnClickListener {


    public final VideoActivity activity;

    public VideoCommentAddClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each tap calls VideoActivity.postComment.
        activity.postComment();
    }
}
