/*
 * Reacts to consent form events from the Google consent SDK. Once the form has loaded, it asks
 * MainActivity to show it for the activity held by the owning ConsentUpdateListener. The other
 * events only write debug log lines.
 */
package app.ui.listeners;

import android.util.Log;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.draravex.video.status.downloader.ui.activities.MainActivity;

public class ConsentListener extends ConsentFormListener {

    public final ConsentUpdateListener parent;

    public ConsentListener(ConsentUpdateListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConsentFormLoaded() {
        Log.d("MainActivity ----- : ", "onConsentFormLoaded");
        // Showing waits for this callback, so the form appears only after it has finished loading.
        MainActivity.showConsentForm(parent.activity);
    }

    @Override
    public void onConsentFormOpened() {
        Log.d("MainActivity ----- : ", "onConsentFormOpened");
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        Log.d("MainActivity ----- : ", "onConsentFormClosed");
    }

    @Override
    public void onConsentFormError(String errorDescription) {
        Log.d("MainActivity ----- : ", "onConsentFormError");
        Log.d("MainActivity ----- : ", errorDescription);
    }
}
