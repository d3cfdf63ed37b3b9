// Stand-in for the Google consent SDK: no network, so consent information never updates.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * An update request fails as it would offline (onFailedToUpdateConsentInfo("offline"), posted on
 * the main thread). The device is taken to be outside the EEA. The status the app sets is kept in
 * SharedPreferences "consent_stand_in".
 */
public class ConsentInformation {

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    /** The state lives in the preferences, so each call may give a new object. */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /**
     * The publisher ids are ignored here; the SDK sends them with its request for the consent
     * status.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToUpdateConsentInfo("offline");
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return false;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit().putString("consent_status", consentStatus.name()).apply();
    }
}
