/*
 * Button click handler that dismisses the dialog it belongs to, whichever button was pressed.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public DialogDismissListener(FollowClickListener followClickListener) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
