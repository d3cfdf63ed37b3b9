/*
 * Handles push-token changes by reading the new token and checking the stored LOGGED preference.
 * Only when that preference equals "TRUE" does it send the token with the stored user id and key
 * through editToken, and FirebaseTokenCallback receives the reply.
 */
package com.draravex.video.status.downloader.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.draravex.video.status.downloader.api.apiRest;

import app.api.ApiClient;
import app.firebase.FirebaseTokenCallback;
import app.prefs.AppPreferences;

/**
 * Hears about a new push token and sends it for the logged-in user; signing in sends it too
 * (LoginSignInCallback), so a guest's token is not sent.
 */
public class FirebaseIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        AppPreferences prefs = new AppPreferences(getApplicationContext());
        if (prefs.getString("LOGGED").equals("TRUE")) {
            apiRest service = ApiClient.getClient().create(apiRest.class);
            // ID_USER must hold a decimal integer; otherwise parseInt throws before any request is
            // built.
            service.editToken(Integer.parseInt(prefs.getString("ID_USER")), prefs.getString("TOKEN_USER"), refreshedToken)
                    .enqueue(new FirebaseTokenCallback(this));
        }
    }
}
