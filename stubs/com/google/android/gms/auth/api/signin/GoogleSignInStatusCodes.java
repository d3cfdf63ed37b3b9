// Stand-in for Google sign-in: no Google servers; sign-in gives the account a test or the start
// command has set with GoogleSignIn.setTestAccount, else it is cancelled.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {

    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {
    }
}
