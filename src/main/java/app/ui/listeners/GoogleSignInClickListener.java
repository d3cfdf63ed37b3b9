/*
 * Click handler that starts the sign-in flow through LoginActivity.signIn, then writes an info log
 * line under the LoginActivity tag.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import com.draravex.video.status.downloader.ui.activities.LoginActivity;

public class GoogleSignInClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public GoogleSignInClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        LoginActivity.signIn(activity);
        Log.i("LoginActivity", "Google sign in button clicked");

    }

}
