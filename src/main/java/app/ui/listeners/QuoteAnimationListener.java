/*
 * Closing half of the quote screen's panel slide, the counterpart to GifAnimationListener's
 * opening half.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.draravex.video.status.downloader.ui.activities.QuoteActivity;

/**
 * Setting GONE at the end rather than the start keeps the panel visible while it slides, then
 * frees its layout space once it is off screen.
 */
public class QuoteAnimationListener implements Animation.AnimationListener {


    public final QuoteActivity activity;

    public QuoteAnimationListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Slide-down of the comments panel: it is hidden once the animation ends. Start and
        // repeat need no action.
        QuoteActivity.getCommentsLayout(activity).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
