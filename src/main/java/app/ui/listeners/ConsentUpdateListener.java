/*
 * Reacts to the ad-consent SDK's status update for MainActivity. When the status is unknown and
 * the request location is in the EEA or unknown, it builds a consent form offering both
 * personalized and non-personalized ads, stores it on activity.consentForm and starts loading it,
 * with a ConsentListener that is given this listener. In every other case it writes a status into
 * ConsentInformation. Failures to fetch the status are only logged.
 */
package app.ui.listeners;

import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.MainActivity;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentUpdateListener implements ConsentInfoUpdateListener {

    public final MainActivity activity;

    public ConsentUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {

        Log.d("MainActivity ----- : ", "onConsentInfoUpdated");

        switch (consentStatus) {
            case UNKNOWN:
                Log.d("MainActivity ----- : ", "UNKNOWN");
                // True when the location is in the EEA or could not be determined; only then is a
                // form built, otherwise the unknown status becomes personalized below.
                if (ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown()) {
                    URL privacyUrl = null;
                    try {
                        // The privacy policy URL comes from a string resource; a malformed value
                        // is only printed, and the builder is still called afterwards.
                        privacyUrl = new URL(activity.getResources().getString(R.string.policy_privacy_url));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // The form is stored on the activity first, and load() below is called through
                    // that same field.
                    activity.consentForm = new ConsentForm.Builder(activity, privacyUrl).withListener(new ConsentListener(this)).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();
                    // Loading starts here, and the method returns straight after; no consent
                    // status is written on this path.
                    activity.consentForm.load();
                    return;
                }
                Log.d("MainActivity ----- : ", "PERSONALIZED else");
                // Unknown status outside the EEA is recorded as personalized consent.
                ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
                return;
            // For the two known statuses, the reported value is written back unchanged into
            // ConsentInformation.
            case NON_PERSONALIZED:
                Log.d("MainActivity ----- : ", "NON_PERSONALIZED");
                ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                return;
            case PERSONALIZED:
                Log.d("MainActivity ----- : ", "PERSONALIZED");
                ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
                return;
            default:
                return;
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        // Only logs; no status is written, so ConsentInformation keeps whatever it held before.
        Log.d("MainActivity ----- : ", "onFailedToUpdateConsentInfo");
        Log.d("MainActivity ----- : ", errorDescription);
    }
}
