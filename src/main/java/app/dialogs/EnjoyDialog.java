/*
 * Shows a prompt asking whether the player enjoys the game, with a positive button handled by the
 * base class's primary listener and a later button. newInstance writes both typefaces into static
 * fields of BaseDialogFragment and puts the language in the argument bundle, and onCreateView
 * reads both back. Declining or cancelling clears the remember-to-rate setting and logs a feedback
 * "enjoy" event of "no" with value 0.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.graphics.Typeface;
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
import app.storage.SettingsStore;
import ads.AnalyticsHelper;
import ads.ThemeApplier;
import ui.BaseDialogFragment;

public class EnjoyDialog extends BaseDialogFragment {
    /**
     * The typefaces are static in the base class, so each call replaces them for every dialog
     * built after it. The language goes in the argument bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static EnjoyDialog newInstance(Typeface titleTypeface, Typeface bodyTypeface, int language) {
        BaseDialogFragment.titleTypeface = titleTypeface;
        BaseDialogFragment.bodyTypeface = bodyTypeface;

        Bundle args = new Bundle();
        args.putInt("language", language);

        EnjoyDialog dialog = new EnjoyDialog();
        dialog.setArguments(args);

        return dialog;
    }

    private TextView messageView = null;
    private Button laterButton = null;
    private Button positiveButton = null;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The setting is cleared only while the fragment is attached to an activity, but the
        // analytics event is logged either way.
        if (getActivity() != null) {
            SettingsStore.getInstance().setRememberToRate(false);
        }

        AnalyticsHelper.getInstance().logPurchaseValue("feedback", "enjoy", "no", 0.0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.feedback, container, false);

        ThemeApplier.getInstance().applyThemeRecursive(view);

        // Resolves the locale from the language stored by newInstance, before any setTextResource
        // call below uses it.
        locale = LocaleLabels.localeOf(getArguments().getInt("language"));

        messageView = view.findViewById(ResourceIds.feedbackMessage);
        if (bodyTypeface != null) {
            messageView.setTypeface(bodyTypeface);
        }

        laterButton = view.findViewById(ResourceIds.feedbackNegative);
        // The later button does what cancel does, except that it clears the setting
        // unconditionally and dismisses the dialog itself.
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsStore.getInstance().setRememberToRate(false);

                AnalyticsHelper.getInstance().logPurchaseValue("feedback", "enjoy", "no", 0.0);
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });
        if (bodyTypeface != null) {
            laterButton.setTypeface(bodyTypeface);
        }

        positiveButton = view.findViewById(ResourceIds.feedbackPositive);
        positiveButton.setOnClickListener(new PrimaryClickListener());
        if (bodyTypeface != null) {
            positiveButton.setTypeface(bodyTypeface);
        }

        // Texts are set last, after the typefaces, using the locale resolved above. The last
        // argument is true for the two buttons and false for the message.
        setTextResource(locale, messageView, StringIds.enjoyMessage, false);
        setTextResource(locale, positiveButton, StringIds.positiveLabel, true);
        setTextResource(locale, laterButton, StringIds.negativeLabel, true);

        return view;
    }
}
