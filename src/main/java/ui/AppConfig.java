package ui;

import com.nornelio.BuildConfigHelper;

import prefs.DifficultyPrefs;

/**
 * App-wide switches of the release build: build and store flags, and the debug, log, cheat and
 * screenshot switches, which are all off.
 */
public class AppConfig {

    //region Build and store flags

    // Taken from the build in BaseActivity.onCreate and narrowed there when no store is installed.
    public static boolean storeSupport = BuildConfigHelper.STORE_SUPPORT;
    // Set from the application flags in ActivityMain.
    public static boolean debuggable = BuildConfigHelper.DEBUG;

    /**
     * Compile-time constants: other classes inline these values, so changing one means recompiling
     * every user, not just this file.
     */
    public static final boolean adsEnabled = true;
    public static final boolean billingEnabled = true;
    public static final boolean purchasesEnabled = true;
    public static final boolean shoppingAllowed = true;
    public static final boolean houseAdsEnabled = true;
    /**
     * The name is negative: false keeps the update check on.
     */
    public static final boolean updateCheckDisabled = false;

    // App-wide allowances; the game configuration's own header and title flags decide.
    public static final boolean headerEnabled = true;
    /**
     * All true, so only the game configuration's own flags decide whether a header or title shows.
     */
    public static final boolean headerSupported = true;
    public static final boolean headerVisible = true;
    public static final boolean titleEnabled = true;

    // Read only as the default of a ViewProperties field; its meaning is not recoverable from the
    // callers, so it stays off like the other build switches.
    public static final boolean o = false;

    //endregion

    //region Log switches

    public static final boolean logAds = BuildConfigHelper.DEBUG;
    public static final boolean logBilling = BuildConfigHelper.DEBUG;
    public static final boolean logGame = BuildConfigHelper.DEBUG;
    public static final boolean logMultiplayer = BuildConfigHelper.DEBUG;
    public static final boolean logNotification = BuildConfigHelper.DEBUG;
    public static final boolean logPromo = BuildConfigHelper.DEBUG;
    public static final boolean logShop = BuildConfigHelper.DEBUG;
    public static final boolean logVersion = BuildConfigHelper.DEBUG;

    //endregion

    //region Debug, cheat and screenshot switches

    public static final boolean debug = false;
    /**
     * These stay off in every build, unlike the log switches, which follow the debug build.
     */
    public static final boolean debugMode = false;
    // SetupChecker warns when any of these is left on.
    public static final boolean debugA = false;
    public static final boolean debugB = false;
    public static final boolean debugC = false;
    public static final boolean debugD = false;
    public static final boolean debugE = false;
    public static final boolean debugF = false;
    public static final boolean debugG = false;
    public static final boolean debugH = false;
    public static final boolean debugI = false;
    public static final boolean debugJ = false;
    public static final boolean debugK = false;
    public static final boolean debugL = false;
    public static final boolean debugM = false;
    public static final boolean debugN = false;
    public static final boolean debugT = false;
    public static final boolean debugU = false;
    public static final boolean screenshotMode = false;
    public static final boolean uncheckMode = false;
    public static final boolean noUpdateMode = false;
    public static final boolean demoMode = false;
    public static final boolean cheatMode = false;
    public static final boolean allUnlocked = false;
    public static final boolean fastMode = false;
    public static final boolean showAnswers = false;
    public static final boolean markAnswers = false;
    public static final boolean showMarkers = false;
    public static final boolean showSolutions = false;
    public static final boolean showAllWords = false;
    public static final boolean showBacks = false;
    public static final boolean dimHintCard = false;
    public static final boolean revealLetters = false;
    public static final boolean randomHints = false;
    public static final boolean randomMarks = false;
    public static final boolean randomStart = false;
    public static final boolean randomlySolveWords = false;
    public static final boolean hideLevelText = false;
    public static final boolean hideTitle = false;
    public static final boolean blankTitle = false;

    //endregion

    //region Build variant checks

    public static boolean isDemo() {
        // These variant checks return constants, so this build is never demo, pro, restricted or
        // compact.
        return false;
    }

    public static boolean isProVersion() {
        return false;
    }

    // The store's record of the all-products purchase, written by BillingManager's inventory check.
    public static boolean isPurchased() {
        // Only the exact text "all" counts; "notall" and a never-written "" both read as not
        // purchased.
        return DifficultyPrefs.getInstance().getPack().equals("all");
    }

    public static boolean isAdsDisabled() {
        return false;
    }

    public static boolean isRestricted() {
        return false;
    }

    public static boolean isCompact() {
        return false;
    }

    public static boolean isCompactMode() {
        return false;
    }

    public static boolean reservesSpace() {
        return false;
    }

    // The wheel's second mode (alternate wheel, own leaderboard) is part of this build; without it
    // the two wheel modes would play the same.
    public static boolean isAltWheelEnabled() {
        return true;
    }

    //endregion

}
