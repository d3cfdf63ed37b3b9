/*
 * Click handler for the settings screen's clear-data control: it clears the app data, then shows
 * the confirmation dialog on the same settings activity, and keeps no state besides that activity.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.SettingsActivity;

public class SettingsClearDataClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsClearDataClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Data is cleared through the application context before the dialog is shown.
        SettingsActivity.clearData(activity.getApplicationContext());
        SettingsActivity.showDataClearedDialog(activity);

    }

}
