/*
 * Routes the four speed-dial actions of MainActivity to the matching upload screens for GIFs,
 * images, quotes and videos. Each action first checks whether the LOGGED preference equals TRUE:
 * if so, the upload activity starts with the enter/exit animations; if not, LoginActivity starts
 * and MainActivity is flagged as awaiting login. Every path returns false, including ids that
 * match no action.
 */
package app.ui.listeners;

import android.content.Intent;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.LoginActivity;
import com.draravex.video.status.downloader.ui.activities.MainActivity;
import com.draravex.video.status.downloader.ui.activities.UploadGifActivity;
import com.draravex.video.status.downloader.ui.activities.UploadImageActivity;
import com.draravex.video.status.downloader.ui.activities.UploadQuoteActivity;
import com.draravex.video.status.downloader.ui.activities.UploadVideoActivity;
import com.leinardi.android.speeddial.SpeedDialView;

import app.prefs.AppPreferences;
import app.util.AppUtils;

public class SpeedDialListener implements SpeedDialView.OnActionSelectedListener {

    private final MainActivity activity;
    private final AppPreferences prefs;

    public SpeedDialListener(MainActivity activity, AppPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public boolean onActionSelected(com.leinardi.android.speeddial.SpeedDialActionItem actionItem) {
        // Dispatches on the action item's resource id; the four cases differ only in which upload
        // activity they start.
        switch (actionItem.getId()) {
            case R.id.fab_gif:
                // Login gate shared by all four actions: isPrefEqual must report LOGGED as TRUE,
                // otherwise the user is sent to login.
                if (AppUtils.isPrefEqual(prefs, "LOGGED", "TRUE")) {
                    activity.startActivity(new Intent(activity, UploadGifActivity.class));
                    activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                } else {
                    Intent i = new Intent(activity, LoginActivity.class);
                    activity.startActivity(i);
                    // The awaiting-login flag is set after the login screen is launched; only this
                    // boolean is stored, not which upload was chosen.
                    MainActivity.setAwaitingLogin(activity, true);
                }
                // False tells SpeedDialView not to keep the menu open after the action.
                return false;

            // Same gate as the GIF action, leading to UploadImageActivity.
            case R.id.fab_image:
                if (AppUtils.isPrefEqual(prefs, "LOGGED", "TRUE")) {
                    activity.startActivity(new Intent(activity, UploadImageActivity.class));
                    activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                }else {
                    Intent i = new Intent(activity, LoginActivity.class);
                    activity.startActivity(i);
                    MainActivity.setAwaitingLogin(activity, true);
                }
                return false;

            // Same gate, leading to UploadQuoteActivity.
            case R.id.fab_quote:
                if (AppUtils.isPrefEqual(prefs, "LOGGED", "TRUE")) {
                    activity.startActivity(new Intent(activity, UploadQuoteActivity.class));
                    activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                }else {
                    Intent i = new Intent(activity, LoginActivity.class);
                    activity.startActivity(i);
                    MainActivity.setAwaitingLogin(activity, true);
                }
                return false;

            // Same gate, leading to UploadVideoActivity.
            case R.id.fab_video:
                if (AppUtils.isPrefEqual(prefs, "LOGGED", "TRUE")) {
                    activity.startActivity(new Intent(activity, UploadVideoActivity.class));
                    activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                } else {
                    Intent i = new Intent(activity, LoginActivity.class);
                    activity.startActivity(i);
                    MainActivity.setAwaitingLogin(activity, true);
                }
                return false;
        }
        // Ids other than the four above reach this line and cause no action.
        return false;
    }
}
