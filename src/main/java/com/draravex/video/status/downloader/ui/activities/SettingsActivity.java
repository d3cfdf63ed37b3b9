/*
 * Shows three settings rows: a notifications switch, a row that clears the cache folder, and a row
 * for the privacy policy. onCreate loads the stored preferences, sets the switch from them and
 * hands each control to its own listener class. Those listeners can reach back through
 * getPreferences, clearData and showDataClearedDialog, which are static so they can be called with
 * the activity or any Context.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.prefs.AppPreferences;
import app.ui.listeners.NotificationsCheckListener;
import app.ui.listeners.SettingsClearDataClickListener;
import app.ui.listeners.SettingsPolicyClickListener;

import com.draravex.video.status.downloader.R;

import java.io.File;

/**
 * Settings: the notifications switch (kept as "notifications" = "true"/"false"), clearing the
 * app's cached files, and the privacy policy.
 */
public class SettingsActivity extends AppCompatActivity {

    public AppPreferences prefs;
    public SwitchCompat notificationsSwitch;
    public LinearLayout clearDataLayout;
    public LinearLayout policyLayout;

    public static AppPreferences getPreferences(SettingsActivity activity) {
        return activity.prefs;
    }

    /**
     * Deletes everything in the app's cache folder (downloaded thumbnails and temporary files).
     */
    public static void clearData(Context context) {
        // listFiles gives null when the cache folder can't be listed, and then nothing is deleted;
        // the cache folder itself is kept and only its contents go.
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                deleteRecursively(file);
            }
        }
    }

    private static void deleteRecursively(File file) {
        // Children are removed first because File.delete does not remove a directory that still
        // has entries; for a plain file listFiles gives null and only the file itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static void showDataClearedDialog(SettingsActivity activity) {
        // The OK button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.settings_data_cleared))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        prefs = new AppPreferences(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.main_menu_settings));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        notificationsSwitch = (SwitchCompat) findViewById(R.id.switch_notifications_settings);
        clearDataLayout = (LinearLayout) findViewById(R.id.linear_layout_clear_data_settings);
        policyLayout = (LinearLayout) findViewById(R.id.linear_layout_policy_settings);

        // Notifications are on until the switch has been turned off once.
        notificationsSwitch.setChecked(!prefs.getString("notifications").equals("false"));
        // The listener is attached after setChecked, so setting the stored state does not fire it;
        // swapping these two lines would run the listener every time the screen opens.
        notificationsSwitch.setOnCheckedChangeListener(new NotificationsCheckListener(this));
        clearDataLayout.setOnClickListener(new SettingsClearDataClickListener(this));
        policyLayout.setOnClickListener(new SettingsPolicyClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // This goes through this class's onBackPressed so the back animation is applied.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }
}
