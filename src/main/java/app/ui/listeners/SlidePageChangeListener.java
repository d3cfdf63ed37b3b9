/*
 * Keeps the SlideActivity next button label in step with the current page: the last slide shows
 * "DONE", every other slide "NEXT". Scroll events are ignored.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.draravex.video.status.downloader.ui.activities.SlideActivity;

public class SlidePageChangeListener implements ViewPager.OnPageChangeListener {

    public final SlideActivity activity;

    public SlidePageChangeListener(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so with 3 slides position 2 gives 2 + 1 == 3 and shows DONE.
        if (position + 1 == SlideActivity.getSlideList(activity).size()) {
            SlideActivity.getNextButton(activity).setText("DONE");
        } else {
            SlideActivity.getNextButton(activity).setText("NEXT");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
