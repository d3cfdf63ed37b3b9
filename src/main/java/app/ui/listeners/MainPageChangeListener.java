package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.draravex.video.status.downloader.ui.activities.MainActivity;

/**
 * Keeps the action bar label in step with the selected page of the main pager.
 */
public class MainPageChangeListener implements ViewPager.f_2 {

    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(int i, float v, int i1) {

    }

    @Override
    public void a(int i) {

    }

    @Override
    public void b(int position) {
        // Positions 0 to 5 must follow page order. Any other position leaves the label unchanged,
        // so reordering pages means reordering these cases.
        switch (position) {
            case 0:
                activity.getSupportActionBar().a("Latest");
                break;
            case 1:
                activity.getSupportActionBar().a("Popular");
                break;
            case 2:
                activity.getSupportActionBar().a("Categories");
                break;
            case 3:
                activity.getSupportActionBar().a("Favorites");
                break;
            case 4:
                activity.getSupportActionBar().a("Follow");
                break;
            case 5:
                activity.getSupportActionBar().a("Downloads");
                break;

        }
    }
}
