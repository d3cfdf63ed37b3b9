/*
 * Click listener that does nothing when clicked. Its constructor ignores the callback it is given.
 */
package app.ui.listeners;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(UploadVideoCategoriesCallback uploadVideoCategoriesCallback) {
    }

    @Override
    public void onClick(View v) {

    }
}
