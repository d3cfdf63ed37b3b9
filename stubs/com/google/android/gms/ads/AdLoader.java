// Stand-in for the Google Mobile Ads SDK: no network; no ad is ever filled.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Loads native ads that never come: each loadAd ends with onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR). */
public class AdLoader {

    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest adRequest) {
        NoFill.failLater(new NoFill.Load() {
            @Override
            public AdListener finished() {
                return adListener;
            }
        });
    }

    public static class Builder {

        private AdListener adListener;

        /**
         * Context and ad unit id are ignored here; the SDK requests native ads for that ad unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        /** The listener would hear a loaded ad; none ever loads. */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
