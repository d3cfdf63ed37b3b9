/*
 * Makes the banner AdView visible when the ad library reports that an ad has loaded, so the banner
 * shows only once it has content.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.draravex.video.status.downloader.ui.activities.AllCategoryActivity;

public class AllCategoryAdListener extends com.google.android.gms.ads.AdListener {

    public final AdView adView;

    public AllCategoryAdListener(AllCategoryActivity activity, AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }
}
