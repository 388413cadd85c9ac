// Stand-in for the ads consent library, which no registry serves: the consent choices.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
