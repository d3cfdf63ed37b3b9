/*
 * Click handler that finishes the language activity, closing that screen and returning to the
 * previous one on the back stack.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.LanguageActivity;

public class LanguageBackClickListener implements View.OnClickListener {

    public final LanguageActivity activity;

    public LanguageBackClickListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.finish();

    }

}
