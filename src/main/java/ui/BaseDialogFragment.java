/*
 * Base dialog that applies the dialog theme without a title and keeps the system bars hidden while
 * it is shown. Its click listeners each run their optional callback and then dismiss the dialog.
 * Text helpers forward to the hosting activity, which must be an ActivityMain; while the dialog is
 * detached they do nothing or return an empty string. Callbacks are set through setters before any
 * click arrives and are held only in fields.
 */
package ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.nornelio.wordsbase.ActivityMain;

import app.game.fragment.DialogStyles;

import java.util.Locale;

import ads.NotchHelper;

/**
 * Base dialog fragment
 *
 */
public class BaseDialogFragment extends DialogFragment {

    //region Attributes

    private PrimaryCallback primaryCallback;
    private SecondaryCallback secondaryCallback;
    private TertiaryCallback tertiaryCallback;
    private DismissCallback dismissCallback;
    protected Locale locale = null;
    /**
     * Static, so shared by every dialog instance.
     */
    protected static Typeface titleTypeface, bodyTypeface;

    //endregion

    //region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, DialogStyles.dialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Hide virtual navigation buttons when dialog appears
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The window starts non-focusable so that showing it does not take input focus
                // while the immersive flags are applied. onShow clears the flag afterwards;
                // without that step the dialog could not take key input or focus.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(final DialogInterface dialog) {
                        try {
                            // The immersive flags are applied before the focus flag is cleared.
                            getDialog().getWindow().getDecorView().setSystemUiVisibility(NotchHelper.getInstance().getImmersiveFlags());
                            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        } catch (Exception ex) {
                            // ignore
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // ignore
        }
        return dialog;
    }

    //endregion

    //region Getters

    public String getQuantityText(Locale locale, int textResourceId, int quantity) {
        // Returns an empty string while detached; a host that is not an ActivityMain throws
        // ClassCastException.
        if (getActivity() != null) {
            return ((ActivityMain) getActivity()).getQuantityText(locale, textResourceId, quantity);
        } else {
            return "";
        }
    }

    //endregion

    //region Contracts

    public void setPrimaryCallback(PrimaryCallback callback) {
        primaryCallback = callback;
    }

    public void setSecondaryCallback(SecondaryCallback callback) {
        secondaryCallback = callback;
    }

    public void setTertiaryCallback(TertiaryCallback callback) {
        tertiaryCallback = callback;
    }

    public void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    /**
     * Runs the callback before dismissing, so the callback executes while the dialog is still
     * showing; with a null callback the click only dismisses.
     */
    public class PrimaryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (primaryCallback != null) {
                primaryCallback.onPrimary();
            }
            // getDialog can be null, for example after the dialog has been dismissed; then only
            // the callback runs.
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }

    public interface PrimaryCallback {
        void onPrimary();
    }

    public class SecondaryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (secondaryCallback != null) {
                secondaryCallback.onSecondary();
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }

    public interface SecondaryCallback {
        void onSecondary();
    }

    public class TertiaryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (tertiaryCallback != null) {
                tertiaryCallback.onTertiary();
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }

    public interface TertiaryCallback {
        void onTertiary();
    }

    public class DismissClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (dismissCallback != null) {
                dismissCallback.onDismiss();
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }

    public interface DismissCallback {
        void onDismiss();
    }

    //endregion

    //region Support

    public void setTextResource(final Locale locale, final TextView textView, int textResourceId, final boolean uppercase) {
        // The locale is not passed on; the activity's helper uppercases with its own configuration
        // locale.
        if (getActivity() != null) {
            ((ActivityMain)getActivity()).setTextResource(textView, textResourceId, uppercase);
        }
    }

    public void setText(final Locale locale, final TextView textView, final String text, final boolean uppercase) {
        if (getActivity() != null) {
            ((ActivityMain)getActivity()).setText(textView, text, uppercase);
        }
    }

    public void setHtmlText(final Locale locale, final TextView textView, final String text, final boolean uppercase) {
        if (getActivity() != null) {
            ((ActivityMain)getActivity()).setHtmlText(textView, text, uppercase);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views give up their layout space; null views are
     * ignored.
     */
    public void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    //endregion

}
