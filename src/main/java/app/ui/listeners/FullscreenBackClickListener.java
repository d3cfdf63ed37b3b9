/*
 * Click handler that finishes the fullscreen activity, closing that screen and returning to the
 * one beneath it on the back stack.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.FullscreenActivity;

public class FullscreenBackClickListener implements View.OnClickListener {

    public final FullscreenActivity activity;

    public FullscreenBackClickListener(FullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.finish();

    }

}
