package app.status.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.draravex.video.status.downloader.R;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Shows a freshly loaded native ad in the holder's container, replacing the ad held before.
 */
public class NativeAdLoadedListener2 implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final StatusAdapter.NativeAdViewHolder categoryHolder;
    public final View view;

    public NativeAdLoadedListener2(StatusAdapter.NativeAdViewHolder categoryHolder, View view) {

        this.categoryHolder = categoryHolder;
        this.view = view;
    }


    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Release the previously loaded ad before showing the new one
        if (StatusAdapter.NativeAdViewHolder.getNativeAd(categoryHolder) != null) {
            StatusAdapter.NativeAdViewHolder.getNativeAd(categoryHolder).destroy();
        }
        StatusAdapter.NativeAdViewHolder.setNativeAd(categoryHolder, unifiedNativeAd);
        // The container is looked up again from the row view on every load.
        StatusAdapter.NativeAdViewHolder.setAdContainer(categoryHolder, (FrameLayout) view.findViewById(R.id.native_ad_container));
        LayoutInflater inflater = LayoutInflater.from(StatusAdapter.getActivity(categoryHolder.adapter));
        // Inflated with the container for layout params but not attached, so it is filled in
        // before it is added below.
        categoryHolder.adView = (UnifiedNativeAdView) inflater.inflate(R.layout.ad_unified, StatusAdapter.NativeAdViewHolder.getAdContainer(categoryHolder), false);
        StatusAdapter.NativeAdViewHolder.populateNativeAdView(categoryHolder, unifiedNativeAd, categoryHolder.adView);
        // The new ad view takes the place of the one shown before.
        StatusAdapter.NativeAdViewHolder.getAdContainer(categoryHolder).removeAllViews();
        StatusAdapter.NativeAdViewHolder.getAdContainer(categoryHolder).addView(categoryHolder.adView);

    }
}
