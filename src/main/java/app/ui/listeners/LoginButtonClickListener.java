/*
 * Click handler that forwards a tap to the login activity's login button by calling performClick,
 * so that button's own click listener does the work.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.ui.activities.LoginActivity;

public class LoginButtonClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        LoginActivity.getLoginButton(activity).performClick();

    }

}
