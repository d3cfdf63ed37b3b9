/*
 * Ad listener whose load-failure callback ignores the error code and changes nothing.
 */
package app.status.adapter;

public class AdLoadFailedListener extends com.google.android.gms.ads.AdListener {
    public AdLoadFailedListener(VideoAdapter.AdViewHolder holder) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
