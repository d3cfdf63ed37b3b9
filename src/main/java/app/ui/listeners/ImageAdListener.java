/*
 * Makes the banner AdView visible once an ad has loaded; the activity argument is accepted but not
 * stored.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.draravex.video.status.downloader.ui.activities.ImageActivity;

public class ImageAdListener extends AdListener {
    public final AdView adView;
    public ImageAdListener(ImageActivity activity, AdView adView){
        this.adView=adView;
    }
    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }
}
