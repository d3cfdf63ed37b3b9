// Stand-in for the Google Mobile Ads SDK: no network; no ad is ever filled.
package com.google.android.gms.ads;

import android.content.Context;

/** Initialising does nothing: there is no ad network to reach. */
public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
