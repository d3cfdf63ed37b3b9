package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.MainActivity;

import devlight.io.library.ntb.NavigationTabBar;

public class NavigationTabListener implements NavigationTabBar.d_2 {

    public NavigationTabListener(MainActivity activity) {
    }

    /**
     * Calls a() on the model for this index; b does nothing.
     */
    public void a(NavigationTabBar.c_2 model, int index) {
        model.a();
    }

    public void b(NavigationTabBar.c_2 model, int index) {

    }
}
