/*
 * Shared base for the game's activities. onCreate sets up app-wide services and the store-support
 * flag, and buildMenu later reads that flag, so onCreate must run before the menu is built. The
 * class also holds the navigation drawer menu and its lock state, and it provides text, typeface
 * and string helpers that fragments and dialogs call through to. onResume runs an integrity check,
 * refreshes ads, credits and billing inventory, and registers a receiver that onPause unregisters,
 * so the two must stay paired. Most text helpers swallow exceptions and return an empty string or
 * leave the view unchanged.
 */
package ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.nornelio.wordsbase.MenuAdapter;
import com.nornelio.wordsbase.MenuItem2;

import app.crossword.LocaleLabels;
import app.game.fragment.DrawableIds;
import app.game.fragment.ResourceIds;
import app.game.fragment.StringIds;
import app.games.GameConfig;
import app.storage.SettingsStore;
import app.ui.SnackbarUtil;

import ads.AdManager;
import ads.AnalyticsHelper;
import ads.AppIntegrityChecker;
import ads.BillingManager;
import ads.CreditManager;
import ads.NetworkUtil;
import ads.NotchHelper;
import ads.PromoChecker;
import ads.RemoteConfigManager;
import ads.SetupChecker;
import ads.StatusTextHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Base activity
 *
 */
public abstract class BaseActivity extends AppCompatActivity {

    //region Attributes

    protected DrawerLayout drawerLayout;
    protected androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;
    protected ListView drawerList;
    protected BaseFragment boardFragment = null;
    protected MenuAdapter menuAdapter;
    protected ArrayList<MenuItem2> menuItems = new ArrayList<MenuItem2>();
    /**
     * Mirrors the last setDrawerEnabled call and starts as true.
     */
    protected boolean hasDrawer = true;
    /**
     * Static, so the layout parameters copied from the first activity's window are reused by every
     * later activity in the process.
     */
    protected static WindowManager.LayoutParams windowParams;
    /**
     * Overwritten on each getCurrentLanguage call.
     */
    protected int languageId = 0;
    /**
     * Set true in onCreate only on first install.
     */
    protected boolean openDrawerPending = false;
    /**
     * Static and shared across activities; the setters below leave a view's typeface unchanged
     * while these are null.
     */
    private static Typeface primaryTypeface, secondaryTypeface;

    //endregion

    //region Events

    protected void buildMenu(boolean withExtraGames) {
        // Rebuilds the list from scratch on each call, so repeated calls do not duplicate entries.
        // menuAdapter must already be set, because the method ends by notifying it.
        menuItems.clear();
        menuItems.add(new MenuItem2(MenuItem2.MenuItemType.GROUP, 0, GameConfig.getInstance().getMenuTitle(), 0));
        if (AppConfig.storeSupport) {
            // The buy or shop entry needs checkInstalledPackages to return 0 and, in a demo build,
            // buying enabled in the game config.
            if (AppIntegrityChecker.getInstance().checkInstalledPackages() == 0) {
                if (!AppConfig.isDemo() || GameConfig.getInstance().isBuyInDemoEnabled()) {
                    // Label and icon follow isShoppingAvailable: true gives the shop string and
                    // icon, false gives the game's buy title and the buy icon.
                    menuItems.add(new MenuItem2(MenuItem2.MenuItemType.BUY, 0, CreditManager.getInstance().isShoppingAvailable() ? StringIds.shop : GameConfig.getInstance().getBuyTitle(), CreditManager.getInstance().isShoppingAvailable() ? DrawableIds.icShop : DrawableIds.icBuy));
                }
            }
            // Rate is offered only when a store app is installed.
            if (TimeFormatter.isStoreInstalled(this)) {
                menuItems.add(new MenuItem2(MenuItem2.MenuItemType.RATE, 0, StringIds.rate, DrawableIds.icRate));
            }
            menuItems.add(new MenuItem2(MenuItem2.MenuItemType.SHARE, 0, StringIds.share, DrawableIds.icShare));
        }
        menuItems.add(new MenuItem2(MenuItem2.MenuItemType.LIKE, 0, StringIds.like, DrawableIds.icLike));
        if (GameConfig.getInstance().hasSettings()) {
            menuItems.add(new MenuItem2(MenuItem2.MenuItemType.SETTINGS, 0, StringIds.settings, DrawableIds.icSettings));
        }
        // The games group header is added even when none of the following entries qualify.
        if (AppConfig.storeSupport) {
            menuItems.add(new MenuItem2(MenuItem2.MenuItemType.GROUP, 0, StringIds.games, 0));
            if (GameConfig.getInstance().hasLeaderboards()) {
                menuItems.add(new MenuItem2(MenuItem2.MenuItemType.GOOGLE_PLAY_GAMES, 0, StringIds.leaderboards, DrawableIds.icLeaderboards));
            }
            if (GameConfig.getInstance().hasAchievements()) {
                menuItems.add(new MenuItem2(MenuItem2.MenuItemType.GOOGLE_PLAY_GAMES, 0, StringIds.achievements, DrawableIds.icAchievements));
            }
            if (GameConfig.getInstance().hasMultiplayer()) {
                menuItems.add(new MenuItem2(MenuItem2.MenuItemType.GOOGLE_PLAY_GAMES, 0, StringIds.multiplayer, DrawableIds.icMultiplayer));
            }
            // Adds a sign-out entry; BaseFragment.updateMenu passes the activity's isConnected
            // result as this argument.
            if (withExtraGames) {
                menuItems.add(new MenuItem2(MenuItem2.MenuItemType.GOOGLE_PLAY_GAMES, 0, StringIds.signOut, DrawableIds.icSignOut));
            }
        }
        // House-ad entries need store support, house ads enabled and a non-demo build; AdManager
        // appends them after the header.
        if (AppConfig.storeSupport && AppConfig.houseAdsEnabled && !AppConfig.isDemo()) {
            menuItems.add(new MenuItem2(MenuItem2.MenuItemType.GROUP, 0, StringIds.moreApps, 0));
            AdManager.getInstance().addHouseAdItems(menuItems);
        }
        // Without this the drawer list keeps showing the old rows.
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * When disabled, the drawer is locked closed and the toggle indicator hidden; syncState
     * redraws the indicator for the new setting.
     */
    protected void setDrawerEnabled(boolean enabled) {
        if (enabled) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerToggle.setDrawerIndicatorEnabled(true);
            drawerToggle.syncState();
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.syncState();
        }
        hasDrawer = enabled;
        // Forces the options menu to be recreated after hasDrawer changes.
        invalidateOptionsMenu();
    }

    /**
     * Resolves a string resource and hands it to setText. An id of 0 or missing resources sets an
     * empty string rather than leaving the old text.
     */
    public void setTextResource(final TextView textView, int textResourceId, final boolean uppercase) {
        if (textView == null) return;
        try {
            final Resources r = getResources();
            if ((r == null) || (textResourceId == 0)) {
                setText(textView, "", uppercase);
                return;
            }
            // getText can carry styled spans, but toString drops them before display.
            setText(textView, r.getText(textResourceId).toString(), uppercase);
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Uppercases with the configuration locale, so locale-specific rules apply; for example, the
     * Turkish locale maps i to a dotted capital I. A null text with uppercase set throws inside
     * the try and leaves the view unchanged.
     */
    public void setText(final TextView textView, final String text, final boolean uppercase) {
        if (textView == null) return;
        try {
            final Resources r = getResources();
            if (uppercase && (r != null) && (r.getConfiguration() != null)) {
                textView.setText(text.toUpperCase(r.getConfiguration().locale));
            } else {
                textView.setText(text);
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Uppercasing happens before Html.fromHtml, so any markup in the string is uppercased too.
     */
    public void setHtmlText(final TextView textView, final String text, final boolean uppercase) {
        if (textView == null) return;
        try {
            final Resources r = getResources();
            if (uppercase && (r != null) && (r.getConfiguration() != null)) {
                textView.setText(Html.fromHtml(text.toUpperCase(r.getConfiguration().locale)));
            } else {
                textView.setText(Html.fromHtml(text));
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    public void setPrimaryTypeface(TextView textView) {
        if (primaryTypeface != null) {
            textView.setTypeface(primaryTypeface);
        }
    }

    public void setSecondaryTypeface(TextView textView) {
        if (secondaryTypeface !=  null) {
            textView.setTypeface(secondaryTypeface);
        }
    }

    /**
     * The header title gets the primary typeface; a missing view is skipped.
     */
    protected void configureTitleView(TextView titleView) {
        if (titleView != null) {
            setPrimaryTypeface(titleView);
        }
    }

    //endregion

    //region Support

    protected void setupWindow() {
        // Built once per process from the first caller's window attributes; later activities get
        // the same parameters with the format forced to RGBA_8888.
        if (windowParams == null) {
            windowParams = new WindowManager.LayoutParams();
            windowParams.copyFrom(getWindow().getAttributes());
            windowParams.format = PixelFormat.RGBA_8888;
        }
        getWindow().setAttributes(windowParams);
        // The display size is read only while the stored width is still 0.
        if (NotchHelper.getInstance().getDisplayWidth() == 0) {
            NotchHelper.getInstance().readDisplaySize(getWindowManager().getDefaultDisplay());
        }
        AdManager.getInstance().setViews(getSupportFragmentManager(), (RelativeLayout) findViewById(ResourceIds.bannerContainer), (Button) findViewById(ResourceIds.banner), null,
                findViewById(ResourceIds.progress));
    }

    //endregion

    //region Lifecycle

    @Override
    public void onAttachedToWindow() {
        // Forces 32-bit RGBA again once the window is attached; failures are ignored.
        super.onAttachedToWindow();
        try {
            getWindow().setFormat(PixelFormat.RGBA_8888);
        } catch (Exception ex) {
            // ignore
        }
    }

    @Override
    public void onBackPressed() {
        // Reports the stop to AdManager before the default back handling may finish the activity.
        AdManager.getInstance().onActivityStopped(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The config context, analytics and the store-support flag are set before super.onCreate,
        // so anything the framework runs during super.onCreate already sees them.
        GameConfig.getInstance().setContext(getApplicationContext());
        AnalyticsHelper.getInstance().init();
        // Reads the STORE_SUPPORT build flag by reflection; a missing or non-boolean field yields
        // false.
        AppConfig.storeSupport = BuildConfigFlags.getBooleanFlag("STORE_SUPPORT");
        super.onCreate(savedInstanceState);
        // Lays the window out over the entire screen while still accounting for the system decor
        // insets.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR, WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        PromoChecker.getInstance().reset();
        RemoteConfigManager.getInstance().initRemoteConfig(this);
        AppIntegrityChecker.getInstance().checkVersion(this);
        SetupChecker.getInstance().runChecks(getApplicationContext());
        CreditManager.getInstance().initialize(getApplicationContext());
        StatusTextHelper.getInstance().initHandler();

        // Check for first install
        if (TextUtils.isEmpty(SettingsStore.getInstance().getInstallation())) {
            // The install marker is the current time in milliseconds as a string; once it is set,
            // the else branch runs on every later launch.
            SettingsStore.getInstance().setInstallation("" + System.currentTimeMillis());
            DebugLog.logShop("first install");
            openDrawerPending = true;
        } else {
            DebugLog.logShop("existing install");
        }

        // Check if we need store support
        if (AppConfig.storeSupport) {
            // Store support survives only when the build enables it and a store app is present;
            // this line never turns it on.
            AppConfig.storeSupport = TimeFormatter.isStoreInstalled(this);
        }

    }

    @Override
    public void onDestroy() {
        AdManager.getInstance().destroyAds(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        AdManager.getInstance().pauseBanner(this);
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example when the registration in onResume did not happen. The catch lets onPause
        // continue.
        try {
            unregisterReceiver(purchaseReceiver);
        } catch (Exception ex) {
            // ignore
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A positive verifySignature result, or any exception thrown by the check, kills the
            // process.
            if (AppIntegrityChecker.getInstance().verifySignature() > 0) {
                android.os.Process.killProcess(android.os.Process.myPid());
                finish();
            }
        } catch (Exception ex) {
            android.os.Process.killProcess(android.os.Process.myPid());
            finish();
        }
        // Inventory is re-queried on every resume, and the registration at the end pairs with the
        // unregister in onPause.
        PromoChecker.getInstance().reset();
        AdManager.getInstance().resumeBanner(this);
        NotchHelper.getInstance().applyWindowInsets(getWindow());
        CreditManager.getInstance().updateFlags();
        BillingManager.getInstance().queryInventory(getApplicationContext(), false);
        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        registerReceiver(purchaseReceiver, filter);
    }

    @Override
    public void onStart() {
        super.onStart();
        AdManager.getInstance().onActivityStarted(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AdManager.getInstance().onActivityStopped(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Insets are reapplied on every focus change, whether focus is gained or lost.
        NotchHelper.getInstance().applyWindowInsets(getWindow());
    }

    /**
     * Created with the activity; each broadcast triggers the same inventory query that onResume
     * makes.
     */
    final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            BillingManager.getInstance().queryInventory(getApplicationContext(), false);
        }
    };

    //endregion

    //region Getters

    public int getCurrentLanguage() {
        // A negative stored value means no language has been chosen yet. The fallback result is
        // returned but not written back, so the lookup repeats on each call.
        languageId = SettingsStore.getInstance().getLastLocale();
        if (languageId < 0) {
            languageId = LocaleLabels.languageIdOf(Locale.getDefault());
            ArrayList<LocaleLabels> entries = new ArrayList<LocaleLabels>();
            GameConfig.getInstance().loadEntries(entries);
            boolean found = false;
            for (LocaleLabels label : entries) {
                if (languageId == label.getLanguageId()) {
                    found = true;
                    break;
                }
            }
            // If the device locale's id matches none of the game's configured entries, 2 is used
            // instead.
            if (!found) {
                languageId = 2;
            }
        }
        return languageId;
    }

    /**
     * The locale is not used; the activity's current resources are returned.
     */
    public Resources getResourcesFor(Locale locale) {
        return getResources();
    }

    public String getQuantityText(Locale locale, int textResourceId, int quantity) {
        try {
            Resources r = getResources();
            if ((r != null) && (textResourceId != 0)) {
                // quantity is passed twice, once to pick the plural form and once as the format
                // argument; in English, quantity 3 selects the other form and fills its
                // placeholder with 3.
                return r.getQuantityString(textResourceId, quantity, quantity);
            }
        } catch (Exception ex) {
            // ignore
        }
        return "";
    }

    /**
     * The locale is not used. An id of 0, null resources or a failed lookup give an empty string.
     */
    public String getText(Locale locale, int textResourceId) {
        try {
            Resources r = getResources();
            if ((r != null) && (textResourceId != 0)) {
                return r.getString(textResourceId);
            }
        } catch (Exception ex) {
            // ignore
        }
        return "";
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    //endregion

    //region Support

    protected boolean ensureConnected(Context context, Locale locale) {
        // When offline, shows a snackbar with the no-connection text, anchored on the banner
        // container, and returns false.
        if (!NetworkUtil.isOnline(context)) {
            SnackbarUtil.showSnackbar(context, findViewById(ResourceIds.bannerContainer), getText(locale, StringIds.noConnection), 0);
            return false;
        }
        return true;
    }

    /**
     * Starts the store purchase of a product. The source names the screen that asked for it; the
     * purchase is not started while offline.
     */
    public void startPurchase(String source, String productId, int mode, int language) {
        // The language id is converted to a Locale only for the offline message.
        if (ensureConnected(this, LocaleLabels.localeOf(language))) {
            // The event is logged before the billing flow starts, so a purchase that later fails
            // is still counted.
            AnalyticsHelper.getInstance().logStoreEvent("purchase", source, productId);
            BillingManager.getInstance().launchPurchase(this, productId, true);
        }
    }

    //endregion

}
