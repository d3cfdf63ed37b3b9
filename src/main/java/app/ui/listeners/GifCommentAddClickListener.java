/*
 * Forwards taps on the GIF screen's send-comment control to the activity and keeps no state of its
 * own, so each tap posts whatever the activity holds then.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.GifActivity;

/**
 * Each tap calls GifActivity.postComment.
 */
public class GifCommentAddClickListener implements View.OnClickListener{

    public final GifActivity activity;

    public GifCommentAddClickListener(GifActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.postComment();
    }
}
