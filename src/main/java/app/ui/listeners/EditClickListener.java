/*
 * Forwards every click on the view it is attached to straight to the edit activity's submitForm,
 * and holds no state of its own.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.EditActivity;

public class EditClickListener implements View.OnClickListener {

    public final EditActivity activity;

    public EditClickListener(EditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitForm();
    }
}
