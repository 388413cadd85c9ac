package app.dialogs;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ads.AnalyticsHelper;
import ads.ThemeApplier;
import app.game.fragment.LayoutIds;
import app.game.fragment.ResourceIds;
import app.game.fragment.StringIds;
import java.util.Locale;
import ui.BaseDialogFragment;

/**
 * Simple store notice dialog; its text depends on a static mode set in newInstance.
 */
public class StoreDialogFragment extends BaseDialogFragment {
    private TextView titleText = null;
    private TextView messageText = null;
    private Button closeButton = null;
    /**
     * Static, so the mode is shared across instances and the last newInstance call decides it;
     * only the mode parameter is stored.
     */
    private static int mode;

    /**
     * Create and return a new instance of the dialog fragment
     */
    public static StoreDialogFragment newInstance(
        Typeface TitleTypeface,
        Typeface BodyTypeface,
        int language,
        int Mode) {
        // Save the parameter
        mode = Mode;

        // Return a new instance.
        return new StoreDialogFragment();
    }

    /**
     * Cancel the dialog fragment
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling by back press or an outside tap is logged as a store cancel event; a click on
        // the close button goes through its listener instead.
        super.onCancel(dialog);

        // Log an analytics event
        AnalyticsHelper.getInstance().logStoreEvent("store", "dialog", "cancel");
    }

    /**
     * Create the dialog
     */
    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        // Create the view
        View dialogView = inflater.inflate(
            LayoutIds.storeDialog,
            container,
            false);

        // Apply tagged colors
        ThemeApplier.getInstance().applyTaggedColors(dialogView);

        // Get a handle to the dialog
        getDialog();

        // Find controls
        titleText = dialogView.findViewById(ResourceIds.storeTitleText);
        // Each typeface call is guarded by the body typeface check, but the message text receives
        // the title typeface.
        if (bodyTypeface != null) titleText.setTypeface(bodyTypeface);
        messageText = dialogView.findViewById(ResourceIds.storeMessageText);
        if (bodyTypeface != null) messageText.setTypeface(titleTypeface);
        closeButton = dialogView.findViewById(ResourceIds.storeCloseButton);
        // The close button uses the primary click listener inherited from BaseDialogFragment.
        closeButton.setOnClickListener(new PrimaryClickListener());
        if (bodyTypeface != null) closeButton.setTypeface(bodyTypeface);

        // Check the store mode
        if (mode == 7) {
            // Set the text on controls
            titleText.setText(
                getText(StringIds.storeTitle).toString().toUpperCase(Locale.ENGLISH));
            // The title and message are set only for mode 7; for any other mode they keep the
            // layout's text.
            messageText.setText(StringIds.storeMessage);
        }

        // Set the button text
        setTextResource(locale, closeButton, StringIds.closeText, true);

        // return the dialog
        return dialogView;
    }
}
