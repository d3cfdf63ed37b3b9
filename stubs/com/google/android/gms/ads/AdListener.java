// Stand-in for the Google Mobile Ads SDK: no network; no ad is ever filled.
package com.google.android.gms.ads;

/** Ad events; with the stand-in only onAdFailedToLoad is ever called. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
