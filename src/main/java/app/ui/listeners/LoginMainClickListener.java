/*
 * Click handler that opens MainActivity from the login screen with an explicit intent. The login
 * activity is not finished, so it stays on the back stack beneath the main screen.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.ui.activities.LoginActivity;
import com.draravex.video.status.downloader.ui.activities.MainActivity;

public class LoginMainClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginMainClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);

    }

}
