/*
 * Runnable posted to the UI thread by SplashTimerTask. It moves on from the splash screen by
 * calling SplashActivity.navigateNext with the task's activity.
 */
package app.ui.listeners;

import com.draravex.video.status.downloader.ui.activities.SplashActivity;

public class SplashNavigateRunnable implements Runnable {

    public final SplashTimerTask task;

    public SplashNavigateRunnable(SplashTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        SplashActivity.navigateNext(task.activity);
    }
}
