/*
 * Click handler that dismisses the dialog MainActivity keeps for the given activity and, when
 * finishOnClick was set at construction, also finishes that activity.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.MainActivity;

public class DialogDismissClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final boolean finishOnClick;

    public DialogDismissClickListener(MainActivity activity, boolean finishOnClick) {
        this.activity = activity;
        this.finishOnClick = finishOnClick;
    }

    @Override
    public void onClick(View view) {
        MainActivity.getDialog(activity).dismiss();
        // The dialog is dismissed first, so it is closed before the activity finishes.
        if (finishOnClick) activity.finish();
    }
}
