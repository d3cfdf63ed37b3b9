package app.status.adapter;

import com.google.android.gms.ads.AdListener;

public class AdFailedListener2 extends AdListener {

    /**
     * The holder is not kept, so a failed load leaves it untouched.
     */
    public AdFailedListener2(GifAdapter.NativeAdHolder nativeAdHolder){
    }

    // load failures are ignored
    @Override
    public void onAdFailedToLoad(int error) {
    }
}
