package app.status.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.draravex.video.status.downloader.R;

/**
 * Puts a newly loaded native ad into an ad row of the video list.
 */
public class NativeAdLoadedListener implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final VideoAdapter.AdViewHolder holder;
    public final View view;

    public NativeAdLoadedListener(VideoAdapter.AdViewHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {
        // Release the previously shown ad
        if (holder.getNativeAd() != null) {
            holder.getNativeAd().destroy();
        }
        // The new ad is stored before inflating so that the next load can reach the one shown now.
        holder.setNativeAd(nativeAd);
        holder.setAdContainer(view.findViewById(R.id.native_ad_container));

        // Inflate a layout and add it to the parent ViewGroup.
        LayoutInflater inflater = LayoutInflater.from(holder.adapter.getActivity());
        // attachToRoot is false, so the container only supplies layout params. The view is added
        // explicitly below, after it has been filled.
        holder.adView = (UnifiedNativeAdView) inflater.inflate(R.layout.ad_unified,
                holder.getAdContainer(), false);
        // Populate the ad view with the ad data.
        holder.populateAdView(nativeAd, holder.adView);

        // Add the ad view to the container, in place of the one shown before.
        holder.getAdContainer().removeAllViews();
        holder.getAdContainer().addView(holder.adView);
    }
}
