/*
 * Receives a newly loaded unified native ad for an ad row. It stores the ad in the row's holder,
 * inflates the ad layout and places it in the row's container. The holder's static accessors carry
 * the current ad and container between loads.
 */
package app.status.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.draravex.video.status.downloader.R;

import app.status.adapter.StatusAdapter.NativeAdViewHolder;

public class NativeAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final StatusAdapter.NativeAdViewHolder holder;
    public final View container;

    public NativeAdLoadListener(StatusAdapter.NativeAdViewHolder holder, View container) {
        this.holder =  holder;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        if (NativeAdViewHolder.getNativeAd(holder) != null) {
            // An ad already held by this holder is destroyed before it is replaced, so only the
            // newest ad stays alive.
            NativeAdViewHolder.getNativeAd(holder).destroy();
        }
        NativeAdViewHolder.setNativeAd(holder,nativeAd);

        NativeAdViewHolder.setAdContainer(holder,this.container.findViewById(R.id.native_ad_container));

        LayoutInflater inflater = LayoutInflater.from(holder.adapter.getActivity());
        // Inflated without attaching to the container, so the view can be filled before it is
        // added by hand below.
        holder.adView = (UnifiedNativeAdView) inflater.inflate(R.layout.ad_unified, NativeAdViewHolder.getAdContainer(holder), false);
        NativeAdViewHolder.populateAdView(holder, nativeAd, holder.adView);
        // The new ad view takes the place of the one shown before.
        NativeAdViewHolder.getAdContainer(holder).removeAllViews();
        NativeAdViewHolder.getAdContainer(holder).addView(holder.adView);
    }
}
