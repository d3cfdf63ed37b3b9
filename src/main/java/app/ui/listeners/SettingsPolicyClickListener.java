/*
 * Click handler on the settings screen that opens PolicyActivity and swaps the default window
 * transition for the enter and exit animations.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.PolicyActivity;
import com.draravex.video.status.downloader.ui.activities.SettingsActivity;

public class SettingsPolicyClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsPolicyClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(activity.getApplicationContext(), PolicyActivity.class);
        activity.startActivity(intent);
        // overridePendingTransition has to follow startActivity for the animations to apply to
        // that transition.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);

    }

}
