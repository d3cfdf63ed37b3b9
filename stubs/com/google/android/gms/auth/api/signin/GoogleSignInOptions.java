// Stand-in for Google sign-in: no Google servers; sign-in gives the account a test or the start
// command has set with GoogleSignIn.setTestAccount, else it is cancelled.
package com.google.android.gms.auth.api.signin;

/** What the app asks of the sign-in; the stand-in accepts it and gives the set account as it is. */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
