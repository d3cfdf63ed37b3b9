package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.draravex.video.status.downloader.ui.activities.SearchActivity;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps only the AdView. The activity passed in is not stored.
 */
public class SearchAdListener extends AdListener {

    public final AdView adView;

    public SearchAdListener(SearchActivity searchActivity, AdView adView) {
        // Store the AdView
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        // The ad view becomes visible only when onAdLoaded() is called.
        this.adView.setVisibility(View.VISIBLE);
    }
}
