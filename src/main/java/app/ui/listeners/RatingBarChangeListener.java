/*
 * Handles a user's change on the rating bar in MainActivity's rating dialog. A rating above three
 * stars opens the app's store listing, marks the app as rated in preferences and dismisses the
 * dialog; a lower rating shows showLayout and hides hideLayout.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.draravex.video.status.downloader.ui.activities.MainActivity;

import app.prefs.AppPreferences;

public class RatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {

    private final MainActivity activity;
    private final LinearLayout hideLayout;
    private final AppPreferences prefs;
    private final LinearLayout showLayout;

    public RatingBarChangeListener(MainActivity activity, AppPreferences prefs, LinearLayout showLayout, LinearLayout hideLayout) {
        this.activity = activity;
        this.prefs = prefs;
        this.showLayout = showLayout;
        this.hideLayout = hideLayout;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Changes made in code rather than by the user are ignored.
        if (fromUser) {
            // Strictly above 3: a rating of 3.0 takes the lower branch, while 3.5 or 4.0 opens the
            // store.
            if (rating > 3.0f) {
                // The package name identifies the app's listing in both store URIs below.
                String appName = activity.getApplication().getPackageName();
                try {
                    // Tries the market: scheme first; if no activity can handle it, the same
                    // listing is opened through an http store URL.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appName)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
                }
                // Stores NOT_RATE_APP as TRUE, the same key and value RatingFeedbackListener
                // writes; commit() writes synchronously before the dialog is dismissed.
                prefs.editor.putString("NOT_RATE_APP", "TRUE");
                prefs.editor.commit();
                MainActivity.getDialog(activity).dismiss();
                return;
            }
            showLayout.setVisibility(View.VISIBLE);
            hideLayout.setVisibility(View.GONE);
        }
    }
}
