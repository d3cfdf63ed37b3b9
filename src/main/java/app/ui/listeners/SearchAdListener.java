package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.draravex.video.status.downloader.ui.activities.SearchActivity;

import c.g.b.b.a.b_2;

/**
 * Keeps only the AdView. The activity passed in is not stored.
 */
public class SearchAdListener extends b_2 {

    public final AdView adView;

    public SearchAdListener(SearchActivity searchActivity, AdView adView) {
        // Store the AdView
        this.adView = adView;
    }

    @Override
    public void d() {
        // The ad view becomes visible only when d() is called.
        this.adView.setVisibility(View.VISIBLE);
    }
}
