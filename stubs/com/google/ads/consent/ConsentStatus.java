// Stand-in for the Google consent SDK: no network, so consent information never updates.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
