// Stand-in for the legacy ads Consent SDK's ConsentInformation (the consent library is not served
// and its server is not reachable here): the request location counts as outside the EEA, so no form
// is ever needed, and an update reports the consent status held, which starts from the setting
// ads.consent.status (default PERSONALIZED) and changes with setConsentStatus; reported on the main
// looper.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static ConsentInformation instance;

    private ConsentStatus consentStatus = ConsentStatus.valueOf(System.getProperty("ads.consent.status", "PERSONALIZED"));

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) instance = new ConsentInformation();
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        ConsentStatus status = consentStatus;
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(status));
    }

    public boolean isRequestLocationInEeaOrUnknown() { return false; }

    public ConsentStatus getConsentStatus() { return consentStatus; }

    public void setConsentStatus(ConsentStatus consentStatus) { this.consentStatus = consentStatus; }
}
