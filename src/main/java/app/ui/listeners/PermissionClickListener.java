/*
 * Click handler that asks for the permission screen's permissions by calling
 * PermissionActivity.requestPermissions on its activity.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.PermissionActivity;

public class PermissionClickListener implements View.OnClickListener{

    public final PermissionActivity activity;

    public PermissionClickListener(PermissionActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PermissionActivity.requestPermissions(activity);
    }
}
