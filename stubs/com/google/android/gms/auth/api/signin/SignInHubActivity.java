// Stand-in for Google sign-in: no Google servers; sign-in gives the account a test or the start
// command has set with GoogleSignIn.setTestAccount, else it is cancelled.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The screen behind {@link GoogleSignInClient#getSignInIntent()}. It shows nothing and finishes at
 * once: RESULT_OK with the set account's id under {@link #EXTRA_ACCOUNT_ID}, or RESULT_CANCELED.
 */
public class SignInHubActivity extends Activity {

    /** Stand-in only: the extra holding the signed-in account's id. */
    public static final String EXTRA_ACCOUNT_ID = "com.google.android.gms.auth.api.signin.ACCOUNT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInAccount account = GoogleSignIn.testAccount;
        if (account != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT_ID, account.getId()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
