/*
 * Listener from the Google Mobile Ads library for a native ad row; on a failed load it does
 * nothing.
 */
package app.status.adapter;

import com.google.android.gms.ads.AdListener;

public class AdFailedListener extends AdListener {
    public AdFailedListener(StatusAdapter.NativeAdViewHolder holder) {}

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
}
