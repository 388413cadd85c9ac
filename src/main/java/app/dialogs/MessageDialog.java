/*
 * Shows a generic two-button message whose text resource id the caller chooses. newInstance stores
 * the typefaces and the message id in static fields and the language in the argument bundle, and
 * onCreateView reads them back. Both button actions go to the base class's primary and secondary
 * listeners.
 */
package app.dialogs;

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
import ads.ThemeApplier;
import ui.BaseDialogFragment;

public class MessageDialog extends BaseDialogFragment {
    public static MessageDialog newInstance(Typeface titleTypeface, Typeface bodyTypeface, int language, int resIdMessage) {
        BaseDialogFragment.titleTypeface = titleTypeface;
        BaseDialogFragment.bodyTypeface = bodyTypeface;
        // messageRes is static, so creating a second message dialog changes the text that any view
        // built later by the first one would show.
        messageRes = resIdMessage;

        Bundle args = new Bundle();
        args.putInt("language", language);

        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(args);

        return dialog;
    }

    private static int messageRes;

    private TextView messageView = null;
    private Button positiveButton = null;
    private Button negativeButton = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.message, container, false);

        ThemeApplier.getInstance().applyThemeRecursive(view);

        // Resolves the locale from the stored language before the setTextResource calls at the end
        // use it.
        locale = LocaleLabels.localeOf(getArguments().getInt("language"));

        messageView = view.findViewById(ResourceIds.messageText);
        if (bodyTypeface != null) {
            messageView.setTypeface(bodyTypeface);
        }

        positiveButton = view.findViewById(ResourceIds.messagePositive);
        positiveButton.setOnClickListener(new PrimaryClickListener());
        if (bodyTypeface != null) {
            positiveButton.setTypeface(bodyTypeface);
        }

        negativeButton = view.findViewById(ResourceIds.messageNegative);
        negativeButton.setOnClickListener(new SecondaryClickListener());
        if (bodyTypeface != null) {
            negativeButton.setTypeface(bodyTypeface);
        }

        // The button labels are the shared positive and negative strings. Only the message
        // changes, and it is passed with false, as in the other dialogs.
        setTextResource(locale, positiveButton, StringIds.positiveLabel, true);
        setTextResource(locale, negativeButton, StringIds.negativeLabel, true);
        setTextResource(locale, messageView, messageRes, false);

        return view;
    }
}
