/*
 * Only the start of the slide-up matters: the panel has to be visible before the first frame, or
 * the slide would play on a hidden view.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.draravex.video.status.downloader.ui.activities.GifActivity;

/**
 * Slide-up of the comments panel: the panel is shown as the animation starts, so it slides in
 * (GifAnimationEndListener hides it at the end of the slide-down).
 */
public class GifAnimationListener implements Animation.AnimationListener {

    public final GifActivity activity;

    public GifAnimationListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The layout is looked up through the activity on each start rather than stored.
        GifActivity.getCommentsLayout(activity).setVisibility(View.VISIBLE);
    }

    /**
     * Nothing is done at the end, so the panel stays visible after sliding in.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
