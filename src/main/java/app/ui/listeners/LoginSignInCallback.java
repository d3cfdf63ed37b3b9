/*
 * Handles the server's sign-in reply for LoginActivity. For a body with code 200, it scans the
 * returned name/value list to pick out the account fields. If the account is enabled, it saves
 * them to the "status_app" shared preferences, marks the user as logged in, hides the login UI for
 * registered users, and passes the id, server token and Firebase token to
 * activity.updateUserToken. A disabled account, any other code, a missing body or a network
 * failure shows an error toast and dismisses the progress dialog.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.LoginActivity;

import app.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginSignInCallback implements Callback<ApiResponse> {

    public final LoginActivity activity;

    public LoginSignInCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        Log.d("LoginActivity", "User Sign response : " + response.body());
        // Retrofit leaves body() null for a non-2xx reply, so that case falls through to the
        // generic error branch at the end.
        if (response.body() != null) {
            if (response.body().getCode() == 200) {

                // Defaults hold when a key is absent from the reply: ids and secrets start at "0"
                // and text fields at "x". So a reply without an enabled key never equals "true"
                // and is treated as a disabled account.
                String id = "0";
                String salt  = "0";
                String token = "0";
                String name = "x";
                String type = "x";
                String username = "x";
                String url = "x";
                String enabled = "x";
                String registered = "x";

                // Each entry is checked against every known key. If a key appears more than once
                // the last value wins, and unknown keys are only logged.
                for (int i = 0; i < response.body().getValues().size(); i++){
                    // salt and token values are masked in the log
                    Log.v("KEYS_REGISTER" + response.body().getValues().get(i).getName(),
                            response.body().getValues().get(i).getName().equals("salt")
                                    || response.body().getValues().get(i).getName().equals("token")
                                    ? "***" : response.body().getValues().get(i).getValue());
                    if (response.body().getValues().get(i).getName().equals("salt")) {
                        salt = response.body().getValues().get(i).getValue();
                    }
                    if (response.body().getValues().get(i).getName().equals("token")) {
                        token = response.body().getValues().get(i).getValue();
                    }
                    if (response.body().getValues().get(i).getName().equals("id")) {
                        id = response.body().getValues().get(i).getValue();
                    }
                    if (response.body().getValues().get(i).getName().equals("name")) {
                        name = response.body().getValues().get(i).getValue();
                    }
                    if (response.body().getValues().get(i).getName().equals("type")) {
                        type = response.body().getValues().get(i).getValue();
                    }
                    if (response.body().getValues().get(i).getName().equals("username")) {
                        username = response.body().getValues().get(i).getValue();
                    }
                    if (response.body().getValues().get(i).getName().equals("url")) {
                        url = response.body().getValues().get(i).getValue();
                    }
                    if (response.body().getValues().get(i).getName().equals("enabled")) {
                        enabled = response.body().getValues().get(i).getValue();
                    }
                    if (response.body().getValues().get(i).getName().equals("registered")) {
                        registered = response.body().getValues().get(i).getValue();
                    }
                }

                if (enabled.equals("true")) {

                    // Each field is written and committed in turn to the private "status_app"
                    // preferences. LOGGED is set to "TRUE" last, after all user fields are stored.
                    SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE).edit();
                    editor.putString("ID_USER", id);
                    editor.commit();
                    editor.putString("SALT_USER", salt);
                    editor.commit();
                    editor.putString("TOKEN_USER", token);
                    editor.commit();
                    editor.putString("NAME_USER", name);
                    editor.commit();
                    editor.putString("TYPE_USER", type);
                    editor.commit();
                    editor.putString("USERN_USER", username);
                    editor.commit();
                    editor.putString("IMAGE_USER", url);
                    editor.commit();
                    editor.putString("LOGGED", "TRUE");
                    editor.commit();

                    String firebaseToken = FirebaseInstanceId.getInstance().getToken();

                    // Only a registered user has the login button, options and form container
                    // hidden. An unregistered one keeps the login UI while the token update still
                    // runs.
                    if (registered.equals("true")) {

                        LoginActivity.getLoginButton(activity).setVisibility(View.GONE);
                        LoginActivity.getLoginOptions(activity).setVisibility(View.GONE);
                        activity.findViewById(R.id.container_activity_login).setVisibility(View.GONE);

                        LoginActivity.setLoginFormVisible(activity, false);
                    }
                    // id must parse as an integer. The default "0" does, but a non-numeric id from
                    // the server would throw NumberFormatException here.
                    activity.updateUserToken(Integer.parseInt(id), token, firebaseToken);

                } else {
                    // Disabled account: nothing is saved and the user stays on the login screen.
                    AppUtils.showErrorToast(activity, R.string.account_disabled, activity.getApplicationContext(), Toast.LENGTH_SHORT, true);
                    LoginActivity.getProgressDialog(activity).dismiss();
                }
            }
            // Any other code than 200 (500 and the rest) is a failed sign-in.
            if (response.body().getCode() != 200) {
                // Checked separately from the 200 branch, so exactly one of the two paths runs for
                // a non-null body.
                Log.d("LoginActivity", "Signed in error:" + response.body().getCode());
                AppUtils.showErrorToast(activity, R.string.login_error_msg, activity.getApplicationContext(), Toast.LENGTH_SHORT, true);
                LoginActivity.getProgressDialog(activity).dismiss();
            }
        } else {
            // A null body, such as from a non-2xx status, gets the same login error as a rejected
            // sign-in.
            AppUtils.showErrorToast(activity, R.string.login_error_msg, activity.getApplicationContext(), Toast.LENGTH_SHORT, true);
            LoginActivity.getProgressDialog(activity).dismiss();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Network or conversion failure: same error toast and dialog dismissal as a rejected
        // sign-in.
        AppUtils.showErrorToast(activity, R.string.login_error_msg, activity.getApplicationContext(), Toast.LENGTH_SHORT, true);
        LoginActivity.getProgressDialog(activity).dismiss();
    }

}
