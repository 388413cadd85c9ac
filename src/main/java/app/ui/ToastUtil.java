/*
 * Builds and shows a Toast whose custom TextView is styled from color and dimension resources,
 * with the background chosen by the night-mode setting. Both public methods route into showToast
 * and swallow any exception, including a missing string resource, so a failed toast is silent.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import app.game.fragment.ColorIds;
import app.game.fragment.DimenRes;
import app.storage.SettingsStore;

public class ToastUtil {

    private static void showToast(Context context, String message, int duration, Typeface typeface) {
        TextView tv = new TextView(context);

        if (SettingsStore.getInstance().isNightMode()) {
            tv.setBackgroundColor(context.getResources().getColor(ColorIds.BACKGROUND_DARK));
        } else {
            tv.setBackgroundColor(context.getResources().getColor(ColorIds.BACKGROUND_LIGHT));
        }

        tv.setTextColor(context.getResources().getColor(ColorIds.TEXT_COLOR));

        tv.setPadding(
                context.getResources().getDimensionPixelSize(DimenRes.PADDING_HORIZONTAL),
                context.getResources().getDimensionPixelSize(DimenRes.PADDING_VERTICAL),
                context.getResources().getDimensionPixelSize(DimenRes.PADDING_HORIZONTAL),
                context.getResources().getDimensionPixelSize(DimenRes.PADDING_VERTICAL)
        );

        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // getDimension returns pixels and dividing by density yields dp, which setTextSize then
        // applies as sp: a 32px size at density 2 becomes 16.
        tv.setTextSize(context.getResources().getDimension(DimenRes.TEXT_SIZE)
                / context.getResources().getDisplayMetrics().density);

        // A null typeface keeps the TextView's default.
        if (typeface != null) {
            tv.setTypeface(typeface);
        }

        tv.setText(message);

        Toast toast = new Toast(context);
        // The duration is passed to the Toast as given, with no check.
        toast.setDuration(duration);
        toast.setView(tv);
        toast.show();
    }

    public static void showToastResource(Context context, int stringResId, int duration, Typeface typeface) {
        try {
            String message = context.getText(stringResId).toString();
            showToast(context, message, duration, typeface);
        } catch (Exception e) {
            // ignore
        }
    }

    public static void showToastText(Context context, String message, int duration, Typeface typeface) {
        try {
            showToast(context, message, duration, typeface);
        } catch (Exception e) {
            // ignore
        }
    }
}
