/*
 * Splash screen timer task. It fires on the Timer's background thread and passes navigation to the
 * UI thread through a SplashNavigateRunnable.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.SplashActivity;

import java.util.TimerTask;

public class SplashTimerTask extends TimerTask {

    public final SplashActivity activity;

    public SplashTimerTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new SplashNavigateRunnable(this));
    }
}
