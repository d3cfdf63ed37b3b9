/*
 * Click handler for the intro pager's NEXT/DONE button; it reads the pager and the slide list from
 * the activity on every click rather than caching them.
 */
package app.ui.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.draravex.video.status.downloader.ui.activities.SlideActivity;

/**
 * NEXT moves to the following slide; on the last slide (DONE) the intro is left through
 * SlideStartClickListener.
 */
public class SlideNextClickListener implements View.OnClickListener {

    public final SlideActivity activity;

    public SlideNextClickListener(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewPager viewPager = SlideActivity.getViewPager(activity);
        // With 3 slides, current item 1 gives 2 < 3 and moves to slide 2; current item 2 gives 3,
        // which is not below 3, so the start listener runs with the same view.
        if (viewPager.getCurrentItem() + 1 < SlideActivity.getSlideList(activity).size()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else {
            new SlideStartClickListener(activity).onClick(view);
        }
    }
}
