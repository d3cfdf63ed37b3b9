/*
 * Key listener for a dialog shown by MainActivity. Pressing Back dismisses the activity's dialog
 * and, when finishOnBack is set, also finishes the activity.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.draravex.video.status.downloader.ui.activities.MainActivity;

public class DialogBackKeyListener implements DialogInterface.OnKeyListener {

    private final MainActivity activity;
    private final boolean finishOnBack;

    public DialogBackKeyListener(MainActivity activity, boolean finishOnBack) {
        this.activity = activity;
        this.finishOnBack = finishOnBack;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Dismisses the dialog returned by MainActivity.getDialog, not the dialog argument
            // passed in.
            MainActivity.getDialog(activity).dismiss();
            if (finishOnBack) {
                activity.finish();
            }
        }
        // True is returned for every key, Back or not, so this listener consumes all key events
        // sent to the dialog.
        return true;
    }
}
