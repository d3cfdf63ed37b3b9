/*
 * Keeps the main screen's action bar title in line with the selected pager page. Only
 * onPageSelected acts, mapping each page index to a fixed English title; the scroll callbacks do
 * nothing.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.draravex.video.status.downloader.ui.activities.MainActivity;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The titles are literals, not string resources, so they read the same in every locale; for
     * example, selecting page 5 sets "Downloads".
     */
    @Override
    public void onPageSelected(int position) {
        // Positions 0 to 8 must follow page order. Any other position leaves the label unchanged,
        // so reordering pages means reordering these cases.
        switch (position) {
            case 0:
                // Each case needs the activity to have a support action bar, since
                // getSupportActionBar returns null without one.
                activity.getSupportActionBar().setTitle("Latest");
                break;
            case 1:
                activity.getSupportActionBar().setTitle("Popular");
                break;
            case 2:
                activity.getSupportActionBar().setTitle("Categories");
                break;
            case 3:
                activity.getSupportActionBar().setTitle("Favorites");
                break;
            case 4:
                activity.getSupportActionBar().setTitle("Follow");
                break;
            case 5:
                activity.getSupportActionBar().setTitle("Downloads");
                break;
            case 6:
                activity.getSupportActionBar().setTitle("Videos");
                break;
            case 7:
                activity.getSupportActionBar().setTitle("Images");
                break;
            case 8:
                activity.getSupportActionBar().setTitle("GIFs");
                break;

        }
    }
}
