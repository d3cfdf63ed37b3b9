/*
 * Click handler that dismisses the main activity's dialog. It then finishes the activity as well,
 * but only when it was built with finishActivity true.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.MainActivity;

public class MainDialogDismissListener implements View.OnClickListener{

    public final MainActivity activity;
    public final boolean finishActivity;

    public MainDialogDismissListener(MainActivity activity, boolean finishActivity){
        this.activity = activity;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getDialog(activity).dismiss();
        if (finishActivity){
            activity.finish();
        }
    }
}
