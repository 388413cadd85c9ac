/*
 * Asks the player to rate the app in the store, using the same feedback layout as the enjoy
 * prompt. newInstance stores the typefaces in static base-class fields and the language in the
 * argument bundle. Every outcome clears the remember-to-rate setting, though cancel does so only
 * while attached to an activity. Every outcome also logs a feedback "rate" event: "no" with value
 * 0 for later or cancel, and "yes" with value 100 for rating.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.game.fragment.LayoutIds;
import app.game.fragment.ResourceIds;
import app.game.fragment.StringIds;
import app.crossword.LocaleLabels;
import app.games.GameConfig;
import app.storage.SettingsStore;
import ads.AnalyticsHelper;
import ads.ThemeApplier;
import ui.BaseDialogFragment;

public class RateDialog extends BaseDialogFragment {
    public static RateDialog newInstance(Typeface titleTypeface, Typeface bodyTypeface, int language) {
        BaseDialogFragment.titleTypeface = titleTypeface;
        BaseDialogFragment.bodyTypeface = bodyTypeface;

        Bundle args = new Bundle();
        args.putInt("language", language);

        RateDialog dialog = new RateDialog();
        dialog.setArguments(args);

        return dialog;
    }

    private TextView messageView = null;
    private Button laterButton = null;
    private Button rateButton = null;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The setting is cleared only with an attached activity, but the event is logged
        // regardless.
        if (getActivity() != null) {
            SettingsStore.getInstance().setRememberToRate(false);
        }

        AnalyticsHelper.getInstance().logPurchaseValue("feedback", "rate", "no", 0.0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.feedback, container, false);

        ThemeApplier.getInstance().applyThemeRecursive(view);

        locale = LocaleLabels.localeOf(getArguments().getInt("language"));

        messageView = view.findViewById(ResourceIds.feedbackMessage);
        if (bodyTypeface != null) {
            messageView.setTypeface(bodyTypeface);
        }

        laterButton = view.findViewById(ResourceIds.feedbackNegative);
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This logs before clearing the setting, the reverse of the enjoy dialog's later
                // button. The two steps do not depend on each other.
                AnalyticsHelper.getInstance().logPurchaseValue("feedback", "rate", "no", 0.0);

                SettingsStore.getInstance().setRememberToRate(false);
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });
        if (bodyTypeface != null) {
            laterButton.setTypeface(bodyTypeface);
        }

        rateButton = view.findViewById(ResourceIds.feedbackPositive);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.getInstance().logPurchaseValue("feedback", "rate", "yes", 100.0);

                // The setting is cleared before the store activity is started, so it has already
                // changed by the time startActivity runs.
                SettingsStore.getInstance().setRememberToRate(false);

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GameConfig.getInstance().getAppPackageName()));
                v.getContext().startActivity(intent);
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });
        if (bodyTypeface != null) {
            rateButton.setTypeface(bodyTypeface);
        }

        // Only the message string differs from the enjoy prompt. The buttons reuse the shared
        // positive and negative labels.
        setTextResource(locale, messageView, StringIds.rateMessage, false);
        setTextResource(locale, rateButton, StringIds.positiveLabel, true);
        setTextResource(locale, laterButton, StringIds.negativeLabel, true);

        return view;
    }
}
