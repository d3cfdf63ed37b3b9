/*
 * Makes the banner AdView visible once the ad library reports a loaded ad, so an empty banner slot
 * never shows.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.draravex.video.status.downloader.ui.activities.CategoryActivity;

public class CategoryAdListener extends com.google.android.gms.ads.AdListener {

    public final AdView adView;

    public CategoryAdListener(CategoryActivity activity, AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }
}
