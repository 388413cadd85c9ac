/*
 * Decides whether ads may be personalized and stores that choice in SettingsStore.
 * requestConsentInfo asks the consent SDK for the user's status. Where consent is needed, it
 * applies a known status, or loads and shows a form when the status is unknown; elsewhere it turns
 * personalization on. A form choice is saved through setPersonalizedAds, a personalized choice
 * resets ads through AdManager, and an ad-free choice starts the purchase of the all SKU. Every
 * error is swallowed.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import app.games.GameConfig;
import app.storage.SettingsStore;
import ui.AppConfig;

import java.net.URL;

public class ConsentManager {

    private static volatile ConsentManager instance = new ConsentManager();

    private ConsentManager() {
    }

    public static ConsentManager getInstance() {
        return instance;
    }

    /**
     * Reads only the stored flag and does not query the consent SDK.
     */
    public boolean isConsentGiven() {
        return SettingsStore.getInstance().isConsent();
    }

    /**
     * Forces the status to unknown and clears the stored flag before asking again, so the form
     * appears where consent is needed and the app is not restricted.
     */
    public void resetConsent(Activity activity) {
        ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.UNKNOWN);
        setPersonalizedAds(false);
        requestConsentInfo(activity);
    }

    public void setPersonalizedAds(boolean value) {
        SettingsStore.getInstance().setConsent(value);
    }

    /**
     * True only when the SDK places the request in the EEA or an unknown location and AppConfig is
     * not restricted.
     */
    public boolean needsConsent(Context context) {
        if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown() &&
                AppConfig.isRestricted() == false) {
            return true;
        }
        return false;
    }

    /**
     * Kept in a field so the load callback can show the form once loading finishes; each
     * showConsentForm call replaces it.
     */
    private ConsentForm consentForm;

    public void showConsentForm(final Activity activity) {

        URL url = null;
        try {
            // If parsing fails, url stays null and the builder is still tried.
            url = new URL("http://www.games-host.example/privacy.html");
        } catch (Exception exc) {
            // Do nothing.
        }

        try {
            ConsentForm.Builder builder = new ConsentForm.Builder(activity, url);
            builder.withPersonalizedAdsOption();
            builder.withNonPersonalizedAdsOption();
            builder.withAdFreeOption();
            builder.withListener(new ConsentFormListener()
            {
                @Override
                public void onConsentFormLoaded()
                {
                    try {
                        // build assigns consentForm before load is called, so the field is set by
                        // the time this callback runs.
                        consentForm.show();
                    } catch (Exception exc) {
                        // Do nothing.
                    }
                }

                @Override
                public void onConsentFormOpened() {
                    // Do nothing.
                }

                @Override
                public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                    // Any status other than PERSONALIZED, unknown included, stores false.
                    setPersonalizedAds(consentStatus == ConsentStatus.PERSONALIZED);
                    if (consentStatus == ConsentStatus.PERSONALIZED) {
                        AdManager.getInstance().resetAds();
                    }
                    // Choosing ad-free starts the all-SKU purchase with feedback toasts turned on.
                    if (userPrefersAdFree) {
                        try {
                            BillingManager.getInstance().launchPurchase(
                                    activity, GameConfig.getInstance().getSkuAll(), true);
                        } catch (Exception exc) {
                            // Do nothing.
                        }
                    }
                }

                @Override
                public void onConsentFormError(String errorDescription) {
                    // Do nothing.
                }
            });
            consentForm = builder.build();
            consentForm.load();
        } catch (Exception exc) {
            // Do nothing.
        }
    }

    public void requestConsentInfo(final Activity activity) {
        try {
            ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
            String[] publisherIds = {"pub-0000000000000000"};
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // An unknown status shows the form; a known one is stored directly.
                    if (needsConsent(activity)) {
                        if (consentStatus == ConsentStatus.UNKNOWN) {
                            if (AppConfig.isRestricted() == false) {
                                showConsentForm(activity);
                            }
                        } else {
                            setPersonalizedAds(consentStatus == ConsentStatus.PERSONALIZED);
                        }
                    } else {
                        // Outside the consent region personalization is forced on, and ads are
                        // reset only when the stored flag was false, so repeat calls do not reset
                        // them again.
                        if (isConsentGiven() == false) {
                            AdManager.getInstance().resetAds();
                        }
                        setPersonalizedAds(true);
                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    // Do nothing.
                }
            });
        } catch (Exception exc) {
            // Do nothing.
        }
    }
}
