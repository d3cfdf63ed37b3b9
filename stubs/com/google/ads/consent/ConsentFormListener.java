// Stand-in for the Google consent SDK: no network, so the consent form never loads.
package com.google.ads.consent;

/** Consent form events; with the stand-in only onConsentFormError is ever called. */
public abstract class ConsentFormListener {

    public void onConsentFormLoaded() {
    }

    public void onConsentFormOpened() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String reason) {
    }
}
