/*
 * Checked-change handler that stores the notifications switch in app preferences under the key
 * "notifications", as the string "true" or "false", each time the switch changes.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.draravex.video.status.downloader.ui.activities.SettingsActivity;

import app.prefs.AppPreferences;

public class NotificationsCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public NotificationsCheckListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {

            AppPreferences preferences = SettingsActivity.getPreferences(activity);
            // The two branches differ only in the stored string, so code reading this key compares
            // text, not a boolean.
            preferences.editor.putString("notifications", "true");
            preferences.editor.commit();

        }

        else {

            AppPreferences preferences = SettingsActivity.getPreferences(activity);
            preferences.editor.putString("notifications", "false");
            preferences.editor.commit();

        }

    }

}
