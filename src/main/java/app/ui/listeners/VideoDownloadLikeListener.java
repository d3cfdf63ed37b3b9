/*
 * Starts the video screen's download once the download button's like animation ends. The button is
 * reset to unliked first. Then, only while getLoading is false, a new DownloadTask runs on the
 * AsyncTask thread pool with the original url, title, extension, 0 and the target
 * "com.android.download".
 */
package app.ui.listeners;

import android.os.AsyncTask;

import com.draravex.video.status.downloader.ui.activities.VideoActivity;
import com.like.LikeButton;

import com.like.OnAnimationEndListener;

public class VideoDownloadLikeListener implements OnAnimationEndListener {


    public final VideoActivity activity;

    public VideoDownloadLikeListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        VideoActivity.getDownloadButton(activity).setLiked(false);
        if (!VideoActivity.getLoading(activity)) {
            activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    VideoActivity.getOriginalUrl(activity),
                    VideoActivity.getTitle(activity),
                    VideoActivity.getExtension(activity),
                    0, "com.android.download");
        }
    }
}
