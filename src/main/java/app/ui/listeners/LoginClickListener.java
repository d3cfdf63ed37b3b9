/*
 * Click handler that calls LoginActivity.signIn on its activity; unlike the Google sign-in
 * listener, it writes no log line.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.LoginActivity;

public class LoginClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        LoginActivity.signIn(activity);

    }

}
