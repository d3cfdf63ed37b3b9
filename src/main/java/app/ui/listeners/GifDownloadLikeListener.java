/*
 * Starts the GIF screen's download once a like-button animation ends. The comment like button is
 * set back to unliked first. Then, only while getLoading is false, a new DownloadTask runs on the
 * AsyncTask thread pool with the original url, title, extension, 0 and the target
 * "com.android.download".
 */
package app.ui.listeners;

import android.os.AsyncTask;

import com.draravex.video.status.downloader.ui.activities.GifActivity;
import com.like.LikeButton;

import com.like.OnAnimationEndListener;

public class GifDownloadLikeListener implements OnAnimationEndListener{


    public final GifActivity activity;

    public GifDownloadLikeListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        GifActivity.getCommentLikeButton(activity).setLiked(false);
        if (!GifActivity.getLoading(activity)) {
            activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    GifActivity.getOriginalUrl(activity),
                    GifActivity.getTitle(activity),
                    GifActivity.getExtension(activity),
                    0, "com.android.download");
        }
    }
}
