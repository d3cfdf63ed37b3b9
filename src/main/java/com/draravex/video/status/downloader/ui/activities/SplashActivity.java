/*
 * Sends a request for the language list, handled by SplashLanguageCallback, and at the same time
 * schedules SplashTimerTask to fire 2000 ms later. The two run independently: the move to the next
 * screen is timed and does not wait for the language response.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.api.ApiClient;
import app.prefs.AppPreferences;
import app.ui.listeners.SplashLanguageCallback;
import app.ui.listeners.SplashTimerTask;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;

import java.util.Timer;

/**
 * Launcher screen: shows the app name for a moment, then opens the intro slides on the first run
 * and the main screen (or the storage permission screen) after that.
 */
public class SplashActivity extends AppCompatActivity {

    public AppPreferences prefs;

    /**
     * Runs on the UI thread, posted by SplashTimerTask.
     */
    public static void navigateNext(SplashActivity activity) {
        // The flag is stored before SlideActivity starts, so the slides are shown only once.
        if (!activity.prefs.getString("first_slide_set").equals("true")) {
            activity.prefs.putString("first_slide_set", "true");
            activity.startActivity(new Intent(activity, SlideActivity.class));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(new Intent(activity, PermissionActivity.class));
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        // finish removes the splash screen, so going back from the next screen does not return to
        // it.
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefs = new AppPreferences(getApplicationContext());

        apiRest service = ApiClient.getClient().create(apiRest.class);
        service.languageAll().enqueue(new SplashLanguageCallback(this));

        // Timer runs the task on its own background thread, which is why navigateNext must be
        // posted to the UI thread.
        new Timer().schedule(new SplashTimerTask(this), 2000);
    }
}
