/*
 * Launch activity that applies the light or dark theme, verifies the app's integrity, then either
 * shows an error screen or opens ActivityMain. A positive signature result keeps the user on an
 * error layout with its code; otherwise the installed-package check only chooses which analytics
 * event is logged before moving on.
 */
package com.nornelio.wordsbase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import ads.AnalyticsHelper;
import ads.AppIntegrityChecker;
import ads.NotchHelper;
import ads.ThemeApplier;

import app.game.fragment.LayoutIds;
import app.game.fragment.ResourceIds;
import app.game.fragment.StringIds;
import app.game.fragment.ThemeIds;
import app.games.GameConfig;
import app.storage.SettingsStore;
import app.ui.ToastUtil;

public class NorneLio extends androidx.appcompat.app.AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Stored first, since the fallback toasts below read the context back from GameConfig.
		GameConfig.getInstance().setContext(getApplicationContext());

        boolean night = SettingsStore.getInstance().isNightMode();
        // The theme is set before any setContentView so it applies to the error layout.
        int theme = night ? ThemeIds.darkTheme : ThemeIds.lightTheme;
        setTheme(theme);

        int result = AppIntegrityChecker.getInstance().verifySignature();
        if (result > 0) {
            // Codes are logged as eight hex digits, e.g. 26 becomes "0x0000001A".
            AnalyticsHelper.getInstance().logPurchaseValue(
                "init", "signature_failure",
                String.format("0x%08X", result), 0);
            AnalyticsHelper.getInstance().trackStart();

            try {
                setContentView(LayoutIds.errorLayout);
                TextView tv = (TextView) NorneLio.this.findViewById(ResourceIds.messageText);
                tv.setText(String.format(getText(StringIds.signatureFailedText).toString(), result));
                TextView titleView = (TextView) NorneLio.this.findViewById(ResourceIds.titleText);
                int titleResId = StringIds.errorTitle;
                titleView.setText(titleResId);

                ThemeApplier.getInstance().applyTextColorAlt(tv);
                ThemeApplier.getInstance().applyTextColorAlt(titleView);
            } catch (Exception e) {
                Context ctx = GameConfig.getInstance().getContext();
                ToastUtil.showToastResource(ctx, StringIds.errorTitle, 1, null);
                ToastUtil.showToastText(ctx, String.format("0x%08X", result), 1, null);
            }
        } else {
            result = AppIntegrityChecker.getInstance().checkInstalledPackages();
            if (result > 0) {
                AnalyticsHelper.getInstance().logPurchaseValue(
                    "init", "crack_failure",
                    String.format("0x%08X", result), 0);
            } else {
                AnalyticsHelper.getInstance().logPurchaseValue(
                    "init", "success",
                    String.format("0x%08X", result), 100);
            }
            // Reached whatever the package check returned; finish removes this activity so Back
            // doesn't return to it.
            Intent intent = new Intent(this, ActivityMain.class);
            startActivity(intent);
            this.finish();
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();

        // Insets are reapplied whenever the activity resumes and again on each focus change.
        NotchHelper.getInstance().applyWindowInsets(getWindow());
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        NotchHelper.getInstance().applyWindowInsets(getWindow());
    }

}
