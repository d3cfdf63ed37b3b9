/*
 * Turns the end of the image download button's animation into a download, routed through an ad
 * when the ad call does not throw.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import com.draravex.video.status.downloader.ui.activities.ImageActivity;
import com.like.LikeButton;

/**
 * Works like GifShareLikeListener, except that the ad step is showAd on the image activity's ads
 * initializer.
 */
public class ImageShareLikeListener implements com.like.OnAnimationEndListener {

    /**
     * Public so ImageShareActionCallback can read the screen's URL, title, extension and loading
     * flag.
     */
    public final ImageActivity activity;

    public ImageShareLikeListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Resets the like button, then shows the ad. The download follows via
        // ImageShareActionCallback, or runs directly if showAd throws.
        ImageActivity.getDownloadButton(activity).setLiked(false);
        try {
            // Only an exception thrown by showAd reaches the direct download below; otherwise the
            // download is left to the callback.
            ImageActivity.getAdsInitializer(activity).showAd(activity, new ImageShareActionCallback(this));
        } catch (Exception e) {
            // Uses the same once-only guard and download arguments as ImageShareActionCallback.
            if (!ImageActivity.getLoading(activity)) {
                activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ImageActivity.getOriginalUrl(activity), ImageActivity.getTitle(activity), ImageActivity.getExtension(activity), 0, "com.android.all");
            }
        }
    }
}
