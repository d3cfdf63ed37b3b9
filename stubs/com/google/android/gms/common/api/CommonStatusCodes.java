// Stand-in for Google Play services (used by the Google sign-in stand-in): status codes.
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    public static final int SUCCESS = 0;
    public static final int NETWORK_ERROR = 7;
    public static final int CANCELED = 16;

    protected CommonStatusCodes() {
    }
}
