package app.status.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.draravex.video.status.downloader.R;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdLoadListener2 implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final GifAdapter.NativeAdHolder owner;
    public final View view;
    public NativeAdLoadListener2(GifAdapter.NativeAdHolder nativeAdHolder, View view) {
        this.owner = nativeAdHolder;
        this.view = view;
    }

    /**
     * Replaces the holder's ad with the newly loaded one and shows it in the native_ad_container
     * of the bound view.
     */
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // release the previously loaded ad before replacing it
        if (owner.nativeAd != null) {
            owner.nativeAd.destroy();
        }

        owner.nativeAd = ad;
        owner.adContainer = (FrameLayout) view
                .findViewById(R.id.native_ad_container);

        LayoutInflater inflater = LayoutInflater.from(GifAdapter.getContext(owner.adapter));
        // attachToRoot is false, so the ad view is added only by addView below. Passing true would
        // return the container, and the cast would fail.
        owner.unifiedAdView = (UnifiedNativeAdView) inflater
                .inflate(R.layout.ad_unified, owner.adContainer, false);

        // Filled in before it is attached, so the container never shows an empty ad layout.
        owner.populateAdView(ad, owner.unifiedAdView);

        // The new ad view takes the place of the one shown before.
        owner.adContainer.removeAllViews();
        owner.adContainer.addView(owner.unifiedAdView);
    }
}
