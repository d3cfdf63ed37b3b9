/*
 * Handles the start button on the SlideActivity intro screens and decides where the app goes next.
 * Every branch finishes the slide screen with the same enter/exit animation. On API 23 and above
 * it checks the storage write permission, opening PermissionActivity when it is missing and
 * MainActivity when granted. Below API 23 it uses the "first_lang_set" preference, so
 * LanguageActivity opens only on the first tap and MainActivity after that.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.LanguageActivity;
import com.draravex.video.status.downloader.ui.activities.MainActivity;
import com.draravex.video.status.downloader.ui.activities.PermissionActivity;
import com.draravex.video.status.downloader.ui.activities.SlideActivity;

import app.prefs.AppPreferences;

public class SlideStartClickListener implements View.OnClickListener {

    public final SlideActivity activity;

    public SlideStartClickListener(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {


        // Runtime permissions exist only from API 23, so older devices skip the permission check
        // entirely.
        if (Build.VERSION.SDK_INT >= 23) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Both outcomes of the rationale check open PermissionActivity the same way.
                if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        android.Manifest.permission.READ_CONTACTS)) {
                    Intent permit = new Intent(activity.getApplicationContext(), PermissionActivity.class);
                    activity.startActivity(permit);
                    activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    activity.finish();
                } else {
                    Intent permit = new Intent(activity.getApplicationContext(), PermissionActivity.class);
                    activity.startActivity(permit);
                    activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    activity.finish();
                }
            } else {
                Intent i = new Intent(activity, MainActivity.class);
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                activity.finish();
            }
        } else {

            // Only the exact string "true" skips the language screen; any other stored value leads
            // to LanguageActivity.
            if (SlideActivity.getPreferences(activity).getString("first_lang_set").equals("true")) {

                Intent i = new Intent(activity, MainActivity.class);
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                activity.finish();

            } else {


                AppPreferences preferences = SlideActivity.getPreferences(activity);
                // The flag is committed before LanguageActivity starts, so later taps on this
                // screen go straight to MainActivity.
                preferences.editor.putString("first_lang_set", "true");
                preferences.editor.commit();


                Intent intent = new Intent(activity.getApplicationContext(), LanguageActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                activity.finish();

            }

        }
    }
}
