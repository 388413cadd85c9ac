// Stand-in for the ads consent library, which no registry serves. The consent status is kept in
// memory; with no consent server to ask, the request location counts as unknown.
package com.google.ads.consent;

import android.content.Context;

public final class ConsentInformation {

    private static ConsentInformation instance;

    private ConsentStatus status = ConsentStatus.UNKNOWN;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void setConsentStatus(ConsentStatus status) {
        this.status = status;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    /** Answers the status kept in memory. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // Calls back at once, without the library's network request.
        listener.onConsentInfoUpdated(status);
    }
}
