// Stand-in for Google sign-in: no Google servers; sign-in gives the account a test has set with
// GoogleSignIn.setTestAccount, else it is cancelled.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The account the device would pick is the one set with {@link #setTestAccount} (none by default).
 * The sign-in Intent comes back with it from {@link SignInHubActivity}; without one the user is
 * taken to have cancelled (ApiException with {@link GoogleSignInStatusCodes#SIGN_IN_CANCELLED}).
 */
public final class GoogleSignIn {

    static GoogleSignInAccount testAccount;

    private GoogleSignIn() {
    }

    /** Stand-in only: the account the next sign-in gives; null makes sign-in cancelled again. */
    public static void setTestAccount(GoogleSignInAccount account) {
        testAccount = account;
    }

    /**
     * The options are ignored here, so requestEmail changes nothing: the set account is given as
     * built.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = testAccount;
        if (data != null && account != null
                && account.getId() != null && account.getId().equals(data.getStringExtra(SignInHubActivity.EXTRA_ACCOUNT_ID))) {
            return Tasks.forResult(account);
        }
        return Tasks.forException(new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "cancelled")));
    }
}
