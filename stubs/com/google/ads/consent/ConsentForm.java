// Stand-in for the ads consent library, which no registry serves. The form is a web page that
// cannot be had here: loading it reports an error to the listener, and it never shows.
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public final class ConsentForm {

    private final ConsentFormListener listener;

    private ConsentForm(Builder builder) {
        this.listener = builder.listener;
    }

    public void load() {
        if (listener != null) {
            // The library loads the form page; this stub always reports an error.
            listener.onConsentFormError("The consent form could not be loaded");
        }
    }

    public void show() {
    }

    public static final class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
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

        public Builder withAdFreeOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
