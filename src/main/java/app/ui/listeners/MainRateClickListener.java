/*
 * Click handler that commits "NOT_RATE_APP" as "TRUE" in the given preferences, then finishes the
 * main activity when built with finishActivity true. Unlike MainDialogDismissListener, it never
 * dismisses a dialog itself.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.MainActivity;

import app.prefs.AppPreferences;

public class MainRateClickListener implements View.OnClickListener{

    public final MainActivity activity;
    public final boolean finishActivity;
    public final AppPreferences prefs;

    public MainRateClickListener(MainActivity activity, AppPreferences prefs, boolean finishActivity){
        this.activity = activity;
        this.prefs = prefs;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onClick(View v) {
        prefs.editor.putString("NOT_RATE_APP", "TRUE");
        prefs.editor.commit();
        if(finishActivity) {
            activity.finish();
        }
    }
}
