/*
 * Keeps a banner out of sight until it has content to show; every other AdListener event keeps the
 * default no-op behaviour.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.draravex.video.status.downloader.ui.activities.GifActivity;

/**
 * Makes the ad view visible only when onAdLoaded() runs. The activity argument is not kept.
 */
public class GifAdListener extends com.google.android.gms.ads.AdListener {

    public final AdView adView;

    public GifAdListener(GifActivity activity, AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        // Runs on each load, including refreshes; a view already visible stays as it is.
        adView.setVisibility(View.VISIBLE);
    }
}
