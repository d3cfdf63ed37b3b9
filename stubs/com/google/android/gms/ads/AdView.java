// Stand-in for the Google Mobile Ads SDK: no network; no ad is ever filled.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner slot that stays empty: each loadAd ends with onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR). */
public final class AdView extends FrameLayout {

    private AdListener adListener;

    /**
     * Unlike the SDK's AdView, the adSize and adUnitId layout attributes are not read.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // the listener is read when the failure arrives, so one set just after loadAd still hears it
        NoFill.failLater(new NoFill.Load() {
            @Override
            public AdListener finished() {
                return adListener;
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
