/*
 * Decides whether the house-apps promotion is active, which happens only when GameConfig enables
 * promo and the package of every listed promo game is installed. After a completed check the
 * answer is cached until reset() requests a new one, and a toast marks the switch to active.
 */
package ads;

import app.game.fragment.StringIds;
import app.games.GameConfig;
import app.games.ViewProperties;
import ui.TimeFormatter;

public class PromoChecker {
    private static volatile PromoChecker instance = new PromoChecker();
    private boolean enabled = false;
    private boolean needsCheck = true;
    private boolean promoShown = false;

    private PromoChecker() {
    }

    /**
     * An empty id list leaves needsCheck true, so each isEnabled call checks again. Example: three
     * ids with two packages installed gives count 2, logs inactive and clears promoShown, so the
     * toast can show again once all three are installed.
     */
    private boolean checkHouseApps() {
        int[] promoGameIds = GameConfig.getInstance().getPromoGameIds();
        if (promoGameIds.length <= 0) {
            needsCheck = true;
            promoShown = true;
            enabled = false;
            return false;
        }

        needsCheck = false;
        int installedCount = 0;
        for (int i = 0; i < promoGameIds.length; i++) {
            ViewProperties info = GameConfig.createGame(promoGameIds[i]);
            installedCount += TimeFormatter.isPackageInstalled(GameConfig.getInstance().getContext(), info.text) ? 1 : 0;
            ui.DebugLog.logPromo("check " + info.text + " " + TimeFormatter.isPackageInstalled(GameConfig.getInstance().getContext(), info.text));
        }

        if (promoGameIds.length == installedCount) {
            // promoShown is not cleared by reset(), so the toast appears once per change from
            // inactive to active, not once per check.
            if (!promoShown) {
                ui.DebugLog.logPromo("show promo message");
                app.ui.ToastUtil.showToastResource(GameConfig.getInstance().getContext(), StringIds.promoHouseApps, 1, null);
                promoShown = true;
            }
            ui.DebugLog.logPromo("check enabled true");
            AnalyticsHelper.getInstance().logPurchaseValue("promo", "house_apps", "active", 100.0);
            enabled = true;
            return true;
        }

        ui.DebugLog.logPromo("check enabled false");
        AnalyticsHelper.getInstance().logPurchaseValue("promo", "house_apps", "inactive", 0.0);
        promoShown = false;
        enabled = false;
        return false;
    }

    public static PromoChecker getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        if (needsCheck) {
            boolean result;
            // With promo disabled in GameConfig, checkHouseApps is skipped and needsCheck stays
            // true, so every call repeats the test.
            if (GameConfig.getInstance().isPromoEnabled() && checkHouseApps()) {
                result = true;
            } else {
                result = false;
            }
            ui.DebugLog.logPromo("after check, enabled " + result);
            return result;
        }
        ui.DebugLog.logPromo("already checked, enabled " + enabled);
        return enabled;
    }

    public void reset() {
        ui.DebugLog.logPromo("reset");
        needsCheck = true;
        enabled = false;
    }
}
