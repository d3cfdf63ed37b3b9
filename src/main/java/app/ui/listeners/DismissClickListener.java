/*
 * Dialog button handler that only dismisses the dialog it was clicked on; the callback passed to
 * the constructor is not kept.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(UserFollowingCallback userListCallback) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
