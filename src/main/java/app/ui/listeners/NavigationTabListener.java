package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.MainActivity;

import devlight.io.library.ntb.NavigationTabBar;

public class NavigationTabListener implements NavigationTabBar.OnTabBarSelectedIndexListener {

    public NavigationTabListener(MainActivity activity) {
    }

    /**
     * Calls hideBadge() on the model for this index; onStartTabSelected does nothing.
     */
    public void onEndTabSelected(NavigationTabBar.Model model, int index) {
        model.hideBadge();
    }

    public void onStartTabSelected(NavigationTabBar.Model model, int index) {

    }
}
