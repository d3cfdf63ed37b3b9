package app.ui.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.draravex.video.status.downloader.ui.activities.ImageActivity;
import com.like.LikeButton;

public class ImageLikeButtonListener implements com.like.OnAnimationEndListener {

    public final ImageActivity activity;

    public ImageLikeButtonListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Resets the like button, then shows the ad. The download follows via
        // ImageLikeFailureListener, or runs directly if showAd throws.
        ImageActivity.getDownloadButton(activity).setLiked(false);
        try {
            ImageActivity.getAdsInitializer(activity).showAd(activity, new ImageLikeFailureListener(this));
        } catch (Exception e) {
            // Uses the same once-only guard and download arguments as ImageLikeFailureListener.
            if (!ImageActivity.getLoading(activity)) {
                int sdkInt = Build.VERSION.SDK_INT;
                activity.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ImageActivity.getOriginalUrl(activity), ImageActivity.getFileName(activity), ImageActivity.getFileExtension(activity), 0, "com.android.all");
            }
        }
    }
}
