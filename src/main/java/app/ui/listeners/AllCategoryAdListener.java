package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.draravex.video.status.downloader.ui.activities.AllCategoryActivity;

public class AllCategoryAdListener extends c.g.b.b.a.b_2 {

    public final AdView adView;

    public AllCategoryAdListener(AllCategoryActivity activity, AdView adView) {
        this.adView = adView;
    }

    /**
     * Reveals the ad view; the activity passed to the constructor is not stored.
     */
    @Override
    public void d() {
        adView.setVisibility(View.VISIBLE);
    }
}
