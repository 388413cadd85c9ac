/*
 * Base for game screens. On each resume it reapplies immersive mode and the page theme, refreshes
 * the options menu, installs a billing listener and may offer a one-time feedback prompt. Most
 * getters and setters forward to the host activity cast to ActivityMain and fall back to empty,
 * null or default values while detached. The host is also kept as MultiplayerCallbacks from
 * onAttach. Dialogs go through showDialog, which keeps a single fragment under the tag dialog.
 */
package ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.nornelio.wordsbase.ActivityMain;

import app.dialogs.EnjoyDialog;
import app.dialogs.RateDialog;
import app.game.fragment.GameFragment;
import app.storage.SettingsStore;
import billing.PurchaseCallback;

import java.util.Locale;

import ads.AdManager;
import ads.AnalyticsHelper;
import ads.BillingManager;
import ads.InitFlag;
import ads.LayoutHolder;
import ads.NetworkUtil;
import ads.NotchHelper;
import ads.ThemeApplier;

/**
 * Base fragment
 *
 */
public abstract class BaseFragment extends Fragment {

    //region Attributes

    protected Locale locale = null;
    /**
     * Set in onAttach; stays null if the host does not implement MultiplayerCallbacks.
     */
    protected MultiplayerCallbacks baseActivity = null;
    /**
     * Kept per fragment instance, so the feedback prompt shows at most once per instance.
     */
    private boolean feedbackShown = false;
    /**
     * Subclasses assign it; applyPageTheme themes this layout and its cards.
     */
    protected RelativeLayout rootLayout = null;

    //endregion

    //region Lifecycle

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // On ClassCastException only the stack trace is printed, and attachment continues.
            baseActivity = (MultiplayerCallbacks) activity;

        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotchHelper.getInstance().applyImmersiveMode(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        NotchHelper.getInstance().applyImmersiveMode(getActivity());
        // The theme is applied before the options menu is invalidated, and the feedback check runs
        // only once InitFlag reports ready.
        applyPageTheme();
        try {
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
        } catch (Exception ex) {
            // ignore
        }
        if (InitFlag.getInstance().getReady()) {
            maybeShowFeedbackDialog();
        }
        // Each resume installs a new listener that only logs the billing result.
        BillingManager.getInstance().setListener(new PurchaseCallback() {
            @Override
            public void onPurchasesUpdated(boolean isInitialized, boolean isActive) {
                DebugLog.logBilling("onBillingPurchaseResult: " + isInitialized + "," + isActive);
            }
        });
    }

    //endregion

    //region Getters

    public int getLanguage() {
        if (getActivity() != null) {
            return ((ActivityMain)getActivity()).getCurrentLanguage();
        } else {
            // The detached fallback of 2 matches the activity's default language id.
            return 2;
        }
    }

    public Resources getResourcesFor(Locale locale) {
        if (getActivity() != null) {
            return ((ActivityMain)getActivity()).getResourcesFor(locale);
        } else {
            return null;
        }
    }

    public androidx.appcompat.app.ActionBar getActionBar() {
        if (getActivity() != null) {
            return ((ActivityMain)getActivity()).getSupportActionBar();
        } else {
            return null;
        }
    }

    public String getText2(Locale locale, int textResourceId) {
        if (getActivity() != null) {
            return ((ActivityMain)getActivity()).getText(locale, textResourceId);
        } else {
            return "";
        }
    }

    public Typeface getPrimaryTypeface() {
        if (getActivity() != null) {
            return ((ActivityMain)getActivity()).getPrimaryTypeface();
        } else {
            return null;
        }
    }

    public Typeface getSecondaryTypeface() {
        if (getActivity() != null) {
            return ((ActivityMain)getActivity()).getSecondaryTypeface();
        } else {
            return null;
        }
    }

    //endregion

    //region Contracts

    public void updateMenu() {
        // The activity's isConnected result becomes withExtraGames, so the sign-out entry appears
        // only while connected.
        if (getActivity() != null) {
            ((ActivityMain)getActivity()).buildMenu(((ActivityMain)getActivity()).isConnected());
        }
    }

    public void setDrawerEnabled(boolean enabled) {
        if (getActivity() != null) {
            ((ActivityMain)getActivity()).setDrawerEnabled(enabled);
        }
    }

    public void setTextResource(TextView textView, int textResourceId) {
        if ((textView != null) && (textResourceId != 0)) {
            // An id of 0 is skipped and the view keeps its text, whereas the locale variant below
            // clears it.
            textView.setText(textResourceId);
        }
    }

    public void setText3(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * The locale is dropped; the activity uppercases with its configuration locale.
     */
    public void setTextResource(final Locale locale, final TextView textView, int textResourceId, final boolean uppercase) {
        if (getActivity() != null) {
            ((ActivityMain)getActivity()).setTextResource(textView, textResourceId, uppercase);
        }
    }

    public void setText2(final Locale locale, final TextView textView, final String text, final boolean uppercase) {
        if (getActivity() != null) {
            ((ActivityMain)getActivity()).setText(textView, text, uppercase);
        }
    }

    public void setPrimaryTypeface(TextView textView) {
        if (getActivity() != null) {
            ((ActivityMain)getActivity()).setPrimaryTypeface(textView);
        }
    }

    public void setSecondaryTypeface(TextView textView) {
        if (getActivity() != null) {
            ((ActivityMain)getActivity()).setSecondaryTypeface(textView);
        }
    }

    public void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Implemented by the host activity and reached through baseActivity.
     */
    public interface MultiplayerCallbacks {
        void onResult(int code);

        void onProgress(int code, int value);

        void onScore(int code, int value);

        void onTimer(int code, long time);

        void onUpdate(int code, int value);

        boolean isConnected();
    }

    //endregion

    //region Support

    protected void trackEvent(String category, String action, int value, int score) {
        // Forwards to startPurchase: category becomes the source, action the product id, value the
        // mode and score the language id. When the device is offline, only the offline message is
        // shown.
        if (getActivity() != null) {
            ((ActivityMain)getActivity()).startPurchase(category, action, value, score);
        }
    }

    protected void showDialog(DialogFragment dialog) {
        try {
            // Any fragment already tagged dialog is removed in the same transaction, so only one
            // dialog stays under that tag. Exceptions, such as one from showing after state was
            // saved, are swallowed and nothing is shown.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            dialog.show(ft, "dialog");
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Applies theme styling to the toolbar, divider, banner and root layout, then has the activity
     * apply its theme colours. Any failure skips the remaining steps.
     */
    protected void applyPageTheme() {
        try {
            // Apply theme
            ThemeApplier.getInstance().applyToolbarTheme();
            ThemeApplier.getInstance().applyButtonBackground(LayoutHolder.getInstance().getDivider());
            ThemeApplier.getInstance().applyAltBackground(AdManager.getInstance().getBannerView());
            ThemeApplier.getInstance().applyBackgroundPrimary(rootLayout);
            ThemeApplier.getInstance().applyCardsRecursive(rootLayout);

            if (getActivity() != null) {
                ((ActivityMain)getActivity()).applyThemeColors();
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * By default the key is not consumed; subclasses override this and return true when they
     * handle it.
     */
    public boolean onKeyEvent(int keyCode, KeyEvent e) {
        return false;
    }

    /**
     * The checks nest in order: the fragment tagged fragment is not a GameFragment (an absent one
     * passes), this fragment is attached, the device is online and the rate reminder is on.
     */
    private void maybeShowFeedbackDialog() {
        try {
            Fragment fragment = getFragmentManager().findFragmentByTag("fragment");
            if (!(fragment instanceof GameFragment)) {
                if (getActivity() != null) {
                    if (NetworkUtil.isOnline(getActivity())) {
                        if (SettingsStore.getInstance().isRememberToRate()) {
                            if (StringCodec.isStoreAvailable(getActivity()) && AppConfig.storeSupport) {
                                if (!feedbackShown) {
                                    // The enjoy dialog's primary button logs a yes and opens the
                                    // rate dialog, which showDialog puts in under the same tag.
                                    BaseDialogFragment dialog = EnjoyDialog.newInstance(getSecondaryTypeface(), getPrimaryTypeface(), 0);
                                    dialog.setPrimaryCallback(new BaseDialogFragment.PrimaryCallback() {
                                        @Override
                                        public void onPrimary() {
                                            AnalyticsHelper.getInstance().logPurchaseValue("feedback", "enjoy", "yes", 100.0);
                                            RateDialog dialog = RateDialog.newInstance(getSecondaryTypeface(), getPrimaryTypeface(), 0);
                                            showDialog(dialog);
                                        }
                                    });
                                    showDialog(dialog);
                                    // Set after showDialog, even if showing failed silently.
                                    feedbackShown = true;
                                }
                            } else {
                                // Without a store or store support, the reminder is switched off,
                                // so later resumes stop at the reminder check.
                                AnalyticsHelper.getInstance().logStoreEvent("feedback", "unavailable", "n/a");
                                SettingsStore.getInstance().setRememberToRate(false);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    //endregion

}
