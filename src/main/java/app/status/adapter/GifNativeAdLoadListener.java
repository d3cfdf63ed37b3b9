/*
 * Puts a freshly loaded native ad into a GIF list row. The callback releases the holder's previous
 * ad, stores the new ad on the holder, inflates the unified ad layout against the row's
 * native_ad_container, fills it through the holder's populateAdView and swaps it into that
 * container. The holder and the row view are fixed at construction. The holder's nativeAd,
 * adContainer and unifiedAdView fields are overwritten on every load, so only the newest ad stays
 * on screen.
 */
package app.status.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.draravex.video.status.downloader.R;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class GifNativeAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final GifAdapter.NativeAdHolder holder;
    /**
     * The row view that is searched for native_ad_container again on each load; the holder is the
     * object written to.
     */
    public final View view;
    public GifNativeAdLoadListener(GifAdapter.NativeAdHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    /**
     * Replaces the holder's ad with the newly loaded one and shows it in the native_ad_container
     * of the bound view.
     */
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // release the previously loaded ad before replacing it
        if (holder.nativeAd != null) {
            holder.nativeAd.destroy();
        }

        holder.nativeAd = ad;
        holder.adContainer = view
                .findViewById(R.id.native_ad_container);

        LayoutInflater inflater = LayoutInflater.from(GifAdapter.getContext(holder.adapter));
        // attachToRoot is false, so the ad view is added only by addView below. Passing true would
        // return the container, and the cast would fail.
        holder.unifiedAdView = (UnifiedNativeAdView) inflater
                .inflate(R.layout.ad_unified, holder.adContainer, false);

        // Filled in before it is attached, so the container never shows an empty ad layout.
        holder.populateAdView(ad, holder.unifiedAdView);

        // The new ad view takes the place of the one shown before.
        holder.adContainer.removeAllViews();
        holder.adContainer.addView(holder.unifiedAdView);
    }
}
