// Stand-in for Google sign-in: no Google servers; sign-in gives the account a test or the start
// command has set with GoogleSignIn.setTestAccount, else it is cancelled.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    /** Start it for a result; read the result with {@link GoogleSignIn#getSignedInAccountFromIntent}. */
    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class);
    }
}
