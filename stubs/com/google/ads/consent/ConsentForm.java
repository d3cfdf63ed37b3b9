// Stand-in for the Google consent SDK: no network, so the consent form never loads.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/** load() ends with onConsentFormError("offline") on the main thread; show() has nothing to show. */
public class ConsentForm {

    private final ConsentFormListener listener;

    private ConsentForm(Builder builder) {
        listener = builder.listener;
    }

    public void load() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormError("offline");
            }
        });
    }

    public void show() {
    }

    public static class Builder {

        private ConsentFormListener listener;

        /**
         * Context and privacy policy URL are ignored here; in the SDK the form links to that
         * policy URL.
         */
        public Builder(Context context, URL appPrivacyPolicyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
