/*
 * An ad listener whose failure callback takes no action and which does not keep the holder it is
 * given.
 */
package app.status.adapter;

import com.google.android.gms.ads.AdListener;

public class EmptyAdListener extends AdListener {
    public EmptyAdListener(StatusAdapter.NativeAdViewHolder holder) {

     }

    @Override
    public void onAdFailedToLoad(int errorCode) {

     }
}
