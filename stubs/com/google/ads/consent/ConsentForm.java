// Stand-in for the legacy ads Consent SDK's ConsentForm (not served here): no form is shown; it
// loads at once, and shown it closes at once with the consent status held (NON_PERSONALIZED if
// that is the only option offered), so the app's listener runs its whole course.
package com.google.ads.consent;

import android.content.Context;
import java.net.URL;

public class ConsentForm {
    private final Context context;
    private final ConsentFormListener listener;
    private final boolean personalizedOption;

    private ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        personalizedOption = builder.personalizedOption;
    }

    public void load() {
        if (listener != null) listener.onConsentFormLoaded();
    }

    public void show() {
        if (listener == null) return;
        listener.onConsentFormOpened();
        ConsentStatus status = ConsentInformation.getInstance(context).getConsentStatus();
        if (status == ConsentStatus.UNKNOWN || !personalizedOption) status = ConsentStatus.NON_PERSONALIZED;
        listener.onConsentFormClosed(status, false);
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;
        private boolean personalizedOption;

        public Builder(Context context, URL privacyPolicyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
