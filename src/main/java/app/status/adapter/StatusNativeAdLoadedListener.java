/*
 * Receives a loaded native ad for a StatusAdapter ad row and swaps it into that row. The listener
 * destroys the ad the holder held, stores the new one, and inflates the ad_unified layout. It
 * fills that layout through the holder's populate method and puts it in the row's
 * native_ad_container frame. The ad, the container and the ad view all live in the holder and are
 * reached through StatusAdapter.NativeAdViewHolder's static accessors.
 */
package app.status.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.draravex.video.status.downloader.R;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Shows a freshly loaded native ad in the holder's container, replacing the ad held before.
 */
public class StatusNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final StatusAdapter.NativeAdViewHolder holder;
    /**
     * The row's root view, kept so the container can be found inside it when the ad arrives.
     */
    public final View view;

    public StatusNativeAdLoadedListener(StatusAdapter.NativeAdViewHolder holder, View view) {

        this.holder = holder;
        this.view = view;
    }


    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Release the previously loaded ad before showing the new one
        if (StatusAdapter.NativeAdViewHolder.getNativeAd(holder) != null) {
            StatusAdapter.NativeAdViewHolder.getNativeAd(holder).destroy();
        }
        // The new ad is stored before the view is built, so the next load finds it and destroys
        // it.
        StatusAdapter.NativeAdViewHolder.setNativeAd(holder, unifiedNativeAd);
        // The container is looked up again from the row view on every load.
        StatusAdapter.NativeAdViewHolder.setAdContainer(holder, view.findViewById(R.id.native_ad_container));
        LayoutInflater inflater = LayoutInflater.from(StatusAdapter.getActivity(holder.adapter));
        // Inflated with the container for layout params but not attached, so it is filled in
        // before it is added below.
        holder.adView = (UnifiedNativeAdView) inflater.inflate(R.layout.ad_unified, StatusAdapter.NativeAdViewHolder.getAdContainer(holder), false);
        StatusAdapter.NativeAdViewHolder.populateNativeAdView(holder, unifiedNativeAd, holder.adView);
        // The new ad view takes the place of the one shown before.
        StatusAdapter.NativeAdViewHolder.getAdContainer(holder).removeAllViews();
        // holder.adView is replaced on every load, so it always refers to the view now in the
        // container.
        StatusAdapter.NativeAdViewHolder.getAdContainer(holder).addView(holder.adView);

    }
}
