/*
 * Turns the end of the share button's like animation into a share. The button is cleared, then the
 * ads initializer receives the activity and a GifShareActionCallback wrapping this listener, and
 * that callback starts the download. If perform throws, the same download starts at once with the
 * same guard and arguments, so the press still shares without the ad step.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import com.draravex.video.status.downloader.ui.activities.GifActivity;
import com.like.LikeButton;

import com.like.OnAnimationEndListener;

/**
 * Listener for the share button. It first unsets the button, then hands the GIF to the ads
 * initializer. The fallback below runs only if that call throws.
 */
public class GifShareLikeListener implements OnAnimationEndListener {


    /**
     * Public so GifShareActionCallback can read the screen's URL, title, extension and loading
     * flag.
     */
    public final GifActivity   activity;

    public GifShareLikeListener(GifActivity activity) {
        this.activity = activity;
    }


    /**
     * Acts only once the like animation has finished, so the share lags the tap by the animation's
     * length.
     */
    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Unsets the button at once, so each press acts as a one-shot action rather than a toggle.
        GifActivity.getShareButton(activity).setLiked(false);
        try {
            // The callback holds this listener rather than the values, so the URL, title and
            // extension are read when onAction runs.
            GifActivity.getAdsInitializer(activity).perform(activity, new GifShareActionCallback(this));
        } catch (Exception e) {
            // falls back to downloading and sharing directly
            if (!GifActivity.getLoading(activity)) {
                // Skipped while the activity reports it is loading, so repeated presses start no
                // second download. "com.android.all" is passed as the target.
                activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        GifActivity.getOriginalUrl(activity),
                        GifActivity.getTitle(activity),
                        GifActivity.getExtension(activity),
                        0, "com.android.all");
            }
        }
    }
}
