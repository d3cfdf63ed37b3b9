/*
 * Hides the image screen's comments layout once an animation ends. View.GONE also frees the
 * layout's space; start and repeat events are ignored.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.draravex.video.status.downloader.ui.activities.ImageActivity;

public class ImageAnimationListener implements Animation.AnimationListener {


    public final ImageActivity activity;

    public ImageAnimationListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ImageActivity.getCommentsLayout(activity).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
