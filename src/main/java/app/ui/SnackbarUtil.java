/*
 * Shows a Material Snackbar with white single-line text, a bottom margin reduced by the navigation
 * bar height, and a background chosen by the night-mode setting. The text and margin steps each
 * run in their own try, so a failure in one leaves the defaults and still shows the snackbar.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;

import app.game.fragment.ColorIds;
import app.storage.SettingsStore;
import ui.TimeFormatter;

public class SnackbarUtil {

    private static void showStyledSnackbar(Context context, View anchorView, String message, int duration) {
        // The duration argument is not used; the snackbar always uses LENGTH_LONG.
        Snackbar snackbar = Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG);

        try {
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            textView.setSingleLine(true);
        } catch (Exception e) {
            // ignore
        }

        try {
            // The cast throws unless the snackbar view sits in a FrameLayout; that exception is
            // caught, leaving the margins unchanged.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) snackbar.getView().getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                    layoutParams.bottomMargin - TimeFormatter.getNavigationBarHeight(context));
            snackbar.getView().setLayoutParams(layoutParams);
        } catch (Exception e) {
            // ignore
        }

        // Unlike the steps above, this is not wrapped, so a resource lookup failure here
        // propagates to the caller.
        snackbar.getView().setBackgroundColor(context.getResources().getColor(
                SettingsStore.getInstance().isNightMode() ? ColorIds.BACKGROUND_DARK : ColorIds.BACKGROUND_LIGHT));

        snackbar.show();
    }

    public static void showSnackbar(Context context, View anchorView, String message, int duration) {
        showStyledSnackbar(context, anchorView, message, duration);
    }
}
