package com.draravex.video.status.downloader.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiClient;
import app.ui.listeners.GoogleSignInClickListener;
import app.ui.listeners.LoginButtonClickListener;
import app.ui.listeners.LoginClickListener;
import app.ui.listeners.LoginMainClickListener;
import app.ui.listeners.LoginResultCallback;
import app.ui.listeners.LoginSignInCallback;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Google sign-in, then the backend registers or finds the user; LoginSignInCallback stores the
 * user and sends the device token, LoginResultCallback closes the screen.
 */
public class LoginActivity extends AppCompatActivity {

    public static final int RC_SIGN_IN = 9001;

    public GoogleSignInClient googleSignInClient;
    public View loginButton;
    public View loginOptions;
    public ProgressDialog progressDialog;
    /**
     * The login form shows until a registered user has signed in; the screen stays open while it
     * shows.
     */
    public boolean loginFormVisible = true;

    public static View getLoginButton(LoginActivity activity) {
        return activity.loginButton;
    }

    public static View getLoginOptions(LoginActivity activity) {
        return activity.loginOptions;
    }

    public static ProgressDialog getProgressDialog(LoginActivity activity) {
        return activity.progressDialog;
    }

    public static void setLoginFormVisible(LoginActivity activity, boolean visible) {
        activity.loginFormVisible = visible;
    }

    public static boolean shouldKeepOpen(LoginActivity activity) {
        return activity.loginFormVisible;
    }

    public static void signIn(LoginActivity activity) {
        Intent signInIntent = activity.googleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, options);

        loginButton = findViewById(R.id.button_login_activity);
        loginOptions = findViewById(R.id.linear_layout_options_login_activity);
        View googleIcon = findViewById(R.id.image_view_google_login_activity);
        View skipButton = findViewById(R.id.text_view_skip_login_activity);

        loginButton.setOnClickListener(new GoogleSignInClickListener(this));
        loginOptions.setOnClickListener(new LoginButtonClickListener(this));
        googleIcon.setOnClickListener(new LoginClickListener(this));
        skipButton.setOnClickListener(new LoginMainClickListener(this));
    }

    /**
     * A cancelled or failed sign-in leaves the guest logged out on this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String image = account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString();
                progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.operation_progress), true);
                apiRest service = ApiClient.getClient().create(apiRest.class);
                service.register(account.getId(), account.getDisplayName(), account.getEmail(), image, "google")
                        .enqueue(new LoginSignInCallback(this));
            } catch (ApiException e) {
                Log.w("LoginActivity", "signInResult:failed code=" + e.getStatusCode());
            }
        }
    }

    /**
     * Sends the device's push token for the signed-in user.
     */
    public void updateUserToken(int id, String token, String firebaseToken) {
        apiRest service = ApiClient.getClient().create(apiRest.class);
        service.editToken(id, token, firebaseToken).enqueue(new LoginResultCallback(this));
    }
}
