/*
 * Click handler that hands the support form over to SupportActivity.submit(); everything else
 * happens in the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.SupportActivity;

public class SupportClickListener implements View.OnClickListener {

    private final SupportActivity activity;

    public SupportClickListener(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
