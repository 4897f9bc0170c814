// Stand-in for the legacy ads Consent SDK's ConsentStatus (the consent library is not served here).
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
