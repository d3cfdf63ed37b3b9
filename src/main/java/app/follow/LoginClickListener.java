/*
 * Opens the login screen from the follow tab's logged-out layout. The fragment's activity is cast
 * to MainActivity, so it must be one, and its prepareLogin runs before LoginActivity starts.
 */
package app.follow;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.ui.activities.LoginActivity;
import com.draravex.video.status.downloader.ui.activities.MainActivity;

public class LoginClickListener implements View.OnClickListener{
    public final FollowFragment fragment;

    public LoginClickListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) fragment.getActivity()).prepareLogin();
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);

    }
}
