/*
 * Starts the video DownloadTask with the target "com.android.all" once the share button's like
 * animation ends. The share button is reset to unliked before the loading check. So it returns to
 * its unpressed state even when getLoading is true and no task starts.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import com.draravex.video.status.downloader.ui.activities.VideoActivity;
import com.like.LikeButton;

import com.like.OnAnimationEndListener;

public class VideoShareAllLikeListener implements OnAnimationEndListener{


    public final VideoActivity activity;

    public VideoShareAllLikeListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        VideoActivity.getShareButton(activity).setLiked(false);
        if (!VideoActivity.getLoading(activity)) {
            activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    VideoActivity.getOriginalUrl(activity),
                    VideoActivity.getTitle(activity),
                    VideoActivity.getExtension(activity),
                    0, "com.android.all");
        }
    }
}
