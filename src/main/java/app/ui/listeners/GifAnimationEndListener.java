/*
 * Animation listener that hides the GIF screen's comments layout once an animation finishes; start
 * and repeat do nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.draravex.video.status.downloader.ui.activities.GifActivity;

public class GifAnimationEndListener implements Animation.AnimationListener {

    public final GifActivity activity;

    public GifAnimationEndListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // GONE rather than INVISIBLE, so the layout also stops taking up space after the
        // animation.
        GifActivity.getCommentsLayout(activity).setVisibility(View.GONE);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
