/*
 * Dialog button handler that dismisses the dialog whatever the button index.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(UserFollowersCallback callback) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

    }

}
