// Stand-in for the Google Mobile Ads SDK: no network; no ad is ever filled.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Ends every ad load as a load without network would: the failure comes later on the main thread. */
final class NoFill {

    /** Gives the listener to tell when the load ends (the one set at that time). */
    interface Load {

        AdListener finished();
    }

    private NoFill() {
    }

    static void failLater(final Load load) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = load.finished();
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }
}
