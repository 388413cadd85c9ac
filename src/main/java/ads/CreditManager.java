/*
 * Holds the player's credit balance and the remotely configured shopping, SKU, level and cap
 * settings behind one shared instance. The balance is stored as a string in UserPrefs; readBalance
 * reads it, and saveBalance writes it and asks the backup service to save. addCredits and
 * useCredits wrap a callback event around that read-modify-write. initialize should run first: it
 * creates the backup manager, decides whether shopping is on and builds the feature bitmask from
 * DifficultyPrefs. applyConfig later overrides values, and each getter falls back to a GameConfig
 * default while its value is negative.
 */
package ads;

import android.app.backup.BackupManager;
import android.content.Context;
import android.text.TextUtils;

import app.crossword.CodeMapper;
import app.crossword.LevelCodes;
import app.games.GameConfig;
import app.storage.SettingsStore;
import app.storage.UserPrefs;
import billing.sku.Inventory;
import billing.sku.SkuDetails;
import prefs.DifficultyPrefs;
import ui.AppConfig;
import ui.DebugLog;
import ui.BaseFragment.MultiplayerCallbacks;

import java.util.ArrayList;
import java.util.List;

public class CreditManager {
    // singleton instance
    private static volatile CreditManager instance = new CreditManager();
    // feature flags
    private int featureFlags = -1;
    // backup manager
    private BackupManager backupManager = null;
    // sku catalog
    private Inventory catalog = null;
    // shopping enabled
    private boolean shoppingEnabled = false;
    // enabled skus
    private String enabledSkus = null;
    // disabled skus
    private String disabledSkus = null;
    // level values
    private int level1Value = -1;
    /**
     * A value of -1 means not configured, so getLevelValue uses the GameConfig default instead;
     * any negative value passed to applyConfig behaves the same way.
     */
    private int level2Value = -1;
    private int level3Value = -1;
    private int level4Value = -1;
    // caps
    private int cap1 = -1;
    /**
     * The caps follow the same rule as the level values: getCap1 and getCap2 return the GameConfig
     * default while a cap is negative.
     */
    private int cap2 = -1;

    // private constructor for singleton
    private CreditManager() {
    }

    // return singleton instance
    public static CreditManager getInstance() {
        return instance;
    }

    // read balance from preferences
    private int readBalance() {
        int value = 0;
        try {
            // A missing or non-numeric stored value reads as 0, so only a stored -1 counts as
            // having no balance in ensureBalance.
            value = Integer.parseInt(UserPrefs.getInstance().getUserTimestamp());
        } catch (Exception e) {
        }
        return value;
    }

    // add feature flag
    private void addFlag(int flag) {
        // Passing 0 clears the mask instead of OR-ing into it, which is how updateFlags resets the
        // mask before rebuilding it.
        if (flag == 0) {
            featureFlags = flag;
        } else {
            featureFlags |= flag;
        }
    }

    // save balance
    private void saveBalance(int value) {
        UserPrefs.getInstance().recordUser(value);
        try {
            // backupManager is set only by initialize. Before that call the value is still stored,
            // but no backup is requested.
            if (backupManager != null) {
                backupManager.dataChanged();
            }
        } catch (Exception e) {
        }
        DebugLog.logGame("balance: " + readBalance());
    }

    // add credits
    public void addCredits(int amount) {
        DebugLog.logGame("addCredits: " + amount);
        try {
            // The listener is notified before the balance changes. Any exception it throws is
            // swallowed, so the balance update still happens.
            final MultiplayerCallbacks gameCallbacks = PlayerHolder.getInstance().getActivity();
            if (gameCallbacks != null) {
                gameCallbacks.onUpdate(CodeMapper.mapCode(GameConfig.getInstance().getCreditsAddedEvent()), amount);
            }
        } catch (Exception e) {
        }
        int currentBalance = readBalance();
        saveBalance(currentBalance + amount);
    }

    // ensure a balance exists
    public int ensureBalance() {
        int value = readBalance();
        // A stored -1 is raised to the initial amount by adding one extra credit. With 20 initial
        // credits, -1 + 21 leaves 20, which matches the returned value.
        if (value == -1) {
            DebugLog.logGame("adding initial credits");
            int initialCredits = GameConfig.getInstance().getInitialCredits();
            value = initialCredits;
            addCredits(initialCredits + 1);
        }
        return value;
    }

    // get default credits
    public int getDefaultCredits() {
        return 0;
    }

    // get level value for level 1..4
    public int getLevelValue(int level) {
        int value = 0;
        // A level outside 1 to 4 falls through every case and returns 0.
        switch (level) {
            case 1:
                value = level1Value >= 0 ? level1Value : GameConfig.getInstance().getDefaultLevel1Value();
                break;
            case 2:
                value = level2Value >= 0 ? level2Value : GameConfig.getInstance().getDefaultLevel2Value();
                break;
            case 3:
                value = level3Value >= 0 ? level3Value : GameConfig.getInstance().getDefaultLevel3Value();
                break;
            case 4:
                value = level4Value >= 0 ? level4Value : GameConfig.getInstance().getDefaultLevel4Value();
                break;
        }
        return value;
    }

    // get cap2
    public int getCap2() {
        return cap2 >= 0 ? cap2 : GameConfig.getInstance().getDefaultCap2();
    }

    // get cap1
    public int getCap1() {
        return cap1 >= 0 ? cap1 : GameConfig.getInstance().getDefaultCap1();
    }

    // get catalog item by sku
    public SkuDetails getCatalogItem(final String sku) {
        if (catalog != null) {
            return catalog.getSku(sku);
        }
        return null;
    }

    // get enabled skus list
    public List<String> getEnabledSkus() {
        List<String> list = new ArrayList<String>();
        String[] values = null;
        if (!TextUtils.isEmpty(enabledSkus)) {
            // split keeps each entry exactly as written, including spaces, and drops trailing
            // empty pieces; for example, "a,b," gives [a, b].
            values = enabledSkus.split(",");
        } else {
            values = GameConfig.getInstance().getDefaultEnabledSkus();
        }
        for (int i = 0; i < values.length; i++) {
            list.add(values[i]);
        }
        return list;
    }

    // get disabled skus list
    public List<String> getDisabledSkus() {
        List<String> list = new ArrayList<String>();
        String[] values = null;
        if (!TextUtils.isEmpty(disabledSkus)) {
            values = disabledSkus.split(",");
        } else {
            values = GameConfig.getInstance().getDefaultDisabledSkus();
        }
        for (int i = 0; i < values.length; i++) {
            list.add(values[i]);
        }
        return list;
    }

    // check if there are enough credits
    public boolean hasCredits(int amount) {
        DebugLog.logGame("hasCredits: " + amount);
        int balance = readBalance();
        return balance >= amount;
    }

    // feature check based on level code and flags
    public boolean isFeatureUnlocked(final int levelCode) {
        // The global unlock overrides every flag check below it.
        if (AppConfig.allUnlocked) {
            return true;
        }
        // Each category needs its own bit. Example: flags 9 (easy plus english) unlock an easy
        // code but not a medium one, because 9 & 2 is 0.
        if (LevelCodes.isEasy(levelCode) && ((featureFlags & 1) == 1)) {
            return true;
        }
        if (LevelCodes.isMedium(levelCode) && ((featureFlags & 2) == 2)) {
            return true;
        }
        if (LevelCodes.isHard(levelCode) && ((featureFlags & 4) == 4)) {
            return true;
        }
        if (LevelCodes.isEnglish(levelCode) && ((featureFlags & 8) == 8)) {
            return true;
        }
        // For these two codes any positive mask is enough, including a mask that holds only bit
        // 32.
        if (LevelCodes.isNone(levelCode) && featureFlags > 0) {
            return true;
        }
        if (LevelCodes.isCodeFive(levelCode) && featureFlags > 0) {
            return true;
        }
        return false;
    }

    // set up backup, shopping state and feature flags
    public void initialize(Context context) {
        backupManager = new BackupManager(context);
        // On builds that support shopping, shopping is switched on when the stored installation
        // value is empty or above a fixed threshold. A non-numeric value parses as 0 and does not
        // qualify.
        if (GameConfig.getInstance().isShoppingSupported()) {
            String timestamp = SettingsStore.getInstance().getInstallation();
            long timestampValue = 0;
            try {
                timestampValue = Long.parseLong(timestamp);
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(timestamp) || timestampValue > 1472904000000L) {
                DebugLog.logGame("new install, enable shopping");
                SettingsStore.getInstance().setShopping(true);
            }
        }
        // Shopping counts as enabled only when the build supports it and the stored setting is on.
        shoppingEnabled = GameConfig.getInstance().isShoppingSupported() && SettingsStore.getInstance().isShopping();
        updateFlags();
    }

    // update feature flags based on preferences
    public void updateFlags() {
        // Resetting first means that a preference turned off since the last call loses its bit.
        addFlag(0);
        if (DifficultyPrefs.getInstance().getDifficulty().equals("easy")) {
            addFlag(1);
        }
        if (DifficultyPrefs.getInstance().getMode().equals("medium")) {
            addFlag(2);
        }
        if (DifficultyPrefs.getInstance().getRank().equals("hard")) {
            addFlag(4);
        }
        if (DifficultyPrefs.getInstance().getLanguage().equals("english")) {
            addFlag(8);
        }
        if (DifficultyPrefs.getInstance().getPack().equals("all")) {
            // The value 15 sets all four category bits at once.
            addFlag(15);
        }
        if (DifficultyPrefs.getInstance().getFilter().equals("ads")) {
            // Bit 32 unlocks no category of its own, but it makes the mask positive. That
            // satisfies isUnlocked and the two any-flag cases in isFeatureUnlocked.
            addFlag(32);
        }
    }

    // check if unlocked
    public boolean isUnlocked() {
        return featureFlags > 0;
    }

    // check if disabled
    public boolean isDisabled() {
        return false;
    }

    // check if shopping available
    public boolean isShoppingAvailable() {
        boolean canShop = true;
        // When the configuration allows shopping on compact layouts, the compact check is skipped;
        // otherwise compact devices never qualify.
        if (GameConfig.getInstance().isShoppingAllowedOnCompact()) {
            canShop = shoppingEnabled && AppConfig.adsEnabled;
        } else {
            canShop = shoppingEnabled && AppConfig.adsEnabled && !AppConfig.isCompact();
        }
        return canShop;
    }

    // apply config values
    public void applyConfig(final String mode, final String enabled, final String disabled,
                            final long level1, final long level2, final long level3, final long level4,
                            final long extraValue1, final long cap1Value, final long cap2Value, final long extraValue2) {
        // Only the modes "none" and "all" change the stored shopping setting; a null, empty or
        // other mode leaves it as it was.
        if (!TextUtils.isEmpty(mode)) {
            if (mode.equals("none")) {
                SettingsStore.getInstance().setShopping(false);
            } else if (mode.equals("all")) {
                SettingsStore.getInstance().setShopping(true);
            }
        }
        enabledSkus = enabled;
        disabledSkus = disabled;
        // The values are narrowed to int. A negative value makes the matching getter return the
        // GameConfig default again.
        level1Value = (int) level1;
        level2Value = (int) level2;
        level3Value = (int) level3;
        level4Value = (int) level4;
        cap1 = (int) cap1Value;
        cap2 = (int) cap2Value;
        // This is recomputed so that a mode change made above takes effect immediately.
        shoppingEnabled = GameConfig.getInstance().isShoppingSupported() && SettingsStore.getInstance().isShopping();
    }

    // set catalog
    public void setCatalog(final Inventory skus) {
        catalog = skus;
    }

    // forward to the ad manager
    public void refreshMain() {
        AdManager.getInstance().throwUnsupported();
    }

    // use credits
    public boolean useCredits(int amount) {
        // A balance exactly equal to the amount is enough. When the balance is too low, nothing is
        // written and no event is sent.
        if (hasCredits(amount)) {
            DebugLog.logGame("useCredits: " + amount);
            try {
                final MultiplayerCallbacks gameCallbacks = PlayerHolder.getInstance().getActivity();
                if (gameCallbacks != null) {
                    gameCallbacks.onUpdate(CodeMapper.mapCode(GameConfig.getInstance().getCreditsUsedEvent()), amount);
                }
            } catch (Exception e) {
            }
            int currentBalance = readBalance();
            saveBalance(currentBalance - amount);
            return true;
        }
        DebugLog.logGame("useCredits: insufficient balance");
        return false;
    }
}
