/*
 * Ad listener whose only override, the load-failure hook, does nothing, so a failed ad leaves its
 * row empty.
 */
package app.status.adapter;

import com.google.android.gms.ads.AdListener;

public class GifAdFailedListener extends AdListener {

    /**
     * The holder is not kept, so a failed load leaves it untouched.
     */
    public GifAdFailedListener(GifAdapter.NativeAdHolder nativeAdHolder){
    }

    // load failures are ignored
    @Override
    public void onAdFailedToLoad(int error) {
    }
}
