/*
 * Hosts the game's main screen. It builds the toolbar, the navigation drawer and the content
 * frame, swaps screens into that frame, and links play to Google Play Games. Sign-in state lives
 * in signedInAccount. Silent sign-in on each resume, the interactive sign-in intent and
 * onActivityResult all end in onSignedIn or onSignInFailed, which update the current
 * BoardFragment, rebuild the drawer menu and may open the drawer. Hosted fragments report progress
 * through the MultiplayerCallbacks methods, which post achievement, leaderboard and event calls to
 * the UI thread only when the integrity check passes and a player is connected. Each resume also
 * reapplies theme colours, forwards the lifecycle to IronSource and checks for an immediate app
 * update.
 */
package com.nornelio.wordsbase;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.ironsource.mediationsdk.IronSource;

import app.crossword.LocaleLabels;
import app.game.fragment.AnimRes;
import app.game.fragment.AuxResourceIds;
import app.game.fragment.BoardFragment;
import app.game.fragment.GameFragment;
import app.game.fragment.LayoutIds;
import app.game.fragment.PromoFragment;
import app.game.fragment.ResourceIds;
import app.game.fragment.SelectLanguageFragment;
import app.game.fragment.ShoppingFragment;
import app.game.fragment.StringIds;
import app.games.GameConfig;
import app.storage.SettingsStore;
import app.ui.ToastUtil;
import ads.AdManager;
import ads.AnalyticsHelper;
import ads.AppIntegrityChecker;
import ads.CreditManager;
import ads.LayoutHolder;
import ads.NotificationConfig;
import ads.PlayerHolder;
import ads.ThemeApplier;
import ui.BaseActivity;
import ui.AppConfig;
import ui.BaseFragment;
import ui.DebugLog;

import java.util.Locale;

/**
 * Implements BaseFragment.MultiplayerCallbacks so hosted screens can unlock achievements, post
 * scores and bump events without holding a games client. Each reporting callback does nothing
 * unless AppIntegrityChecker allows the feature and isConnected is true.
 */
public class ActivityMain extends BaseActivity implements BaseFragment.MultiplayerCallbacks {
    /**
     * Distinct request codes for startActivityForResult. onActivityResult reacts only to the
     * sign-in and update codes, so the achievements and leaderboards screens return without
     * further handling.
     */
    private static final int REQUEST_CODE_SIGN_IN = 10000;
    private static final int REQUEST_CODE_ACHIEVEMENTS = 10001;
    private static final int REQUEST_CODE_LEADERBOARDS = 10002;
    private static final int REQUEST_CODE_UPDATE = 10003;

    /**
     * Read from GameConfig in onCreate and passed to startPurchase by the drawer's buy item. It
     * stays 0 until onCreate runs.
     */
    private int gameMode;

    /**
     * These views are null until onCreate assigns them. applyThemeColors tints them on every
     * resume.
     */
    private FrameLayout topBannerContainer;
    private FrameLayout contentContainer;
    private ImageView adImage;
    private TextView titleView;
    private RelativeLayout bottomBannerContainer;

    /**
     * Account of the signed-in player, or null. It is package-private because ScoreSubmitter reads
     * it to build a leaderboards client. It is set by trySilentSignIn and by a successful sign-in
     * result, and cleared only when a sign-out task completes.
     */
    GoogleSignInAccount signedInAccount;

    /**
     * The tapped list position is used directly as an index into menuItems, so the drawer adapter
     * must show menuItems in the same order.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            handleDrawerItem(position);
        }
    }

    /**
     * Starts every view field and the account as empty. The views get real values only in
     * onCreate.
     */
    public ActivityMain() {
        topBannerContainer = null;
        contentContainer = null;
        bottomBannerContainer = null;
        adImage = null;
        titleView = null;
        gameMode = 0;
        signedInAccount = null;
    }

    /**
     * Asks Play Core for update info asynchronously and passes a successful result to
     * startUpdateFlow. The check is skipped when AppConfig.updateCheckDisabled is set. Failures
     * while creating the manager or registering the listener are swallowed, so the screen still
     * opens without an update check. It runs on every resume.
     */
    private void checkForAppUpdate() {
        try {
            if (!AppConfig.updateCheckDisabled) {
                AppUpdateManager updateManager = AppUpdateManagerFactory.create(this);
                updateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo ->
                        startUpdateFlow(updateManager, appUpdateInfo));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dispatches a drawer tap by the item's type. Each branch logs an analytics event and then
     * opens settings, a share sheet, a web page, the store listing, a download intent, a purchase
     * or a Play Games screen. Most launches sit in their own try blocks, so a missing target app
     * does not crash the activity.
     */
    private void handleDrawerItem(int itemIndex) {
        MenuItem2 menuItem = menuItems.get(itemIndex);
        if (menuItem.getType() == MenuItem2.MenuItemType.SETTINGS) {
            try {
                AnalyticsHelper.getInstance().logStoreEvent("menu", "drawer", "settings");
                Intent intent = new Intent(this, Settings.class);
                intent.addFlags(65536);
                startActivity(intent);
                // Replaces the default window transition with the app's own enter and exit
                // animations.
                overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
            } catch (Exception ex) {
            }
        } else if (menuItem.getType() == MenuItem2.MenuItemType.SHARE) {
            try {
                AnalyticsHelper.getInstance().logStoreEvent("menu", "drawer", "share");
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The subject is the app name and the share subject string joined by a dash. The
                // body is the store listing address built from the app's package name.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getText(GameConfig.getInstance().getAppNameRes()) + " - " + getText(StringIds.shareSubject));
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + GameConfig.getInstance().getAppPackageName());
                startActivity(sendIntent);
                overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
            } catch (Exception ex) {
            }
        } else if (menuItem.getType() == MenuItem2.MenuItemType.LIKE) {
            try {
                AnalyticsHelper.getInstance().logStoreEvent("menu", "drawer", "like");
                // The page address comes from AdManager. If no app can open it, the exception is
                // caught and nothing opens.
                String url = AdManager.getInstance().getFacebookUrl(getApplicationContext());
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
            } catch (Exception ex) {
            }
        } else if (menuItem.getType() == MenuItem2.MenuItemType.RATE) {
            try {
                AnalyticsHelper.getInstance().logStoreEvent("menu", "drawer", "rate");
                // The remember-to-rate setting is cleared before the store opens, so it stays
                // cleared even when the store cannot be launched.
                SettingsStore.getInstance().setRememberToRate(false);
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + GameConfig.getInstance().getAppPackageName())));
            } catch (Exception ex) {
            }
        } else if (menuItem.getType() == MenuItem2.MenuItemType.DOWNLOAD) {
            // Log the item title in English regardless of the device locale
            Configuration config = new Configuration(getResources().getConfiguration());
            // Only this lookup uses English. The configuration is a copy, so the activity's own
            // resources keep the device locale.
            config.locale = new Locale("en");
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // A separate Resources object, built from the app's assets and the copied
            // configuration, resolves the title. This gives the same analytics key on every
            // device.
            Resources resources = new Resources(getAssets(), metrics, config);
            String key = resources.getString(menuItem.getTitleRes());
            AnalyticsHelper.getInstance().logStoreEvent("menu", "drawer", key);
            try {
                // Launches the download item's own intent. A missing target app is ignored.
                startActivity(menuItem.getIntent());
            } catch (Exception ex) {
            }
        } else if (menuItem.getType() == MenuItem2.MenuItemType.BUY) {
            AnalyticsHelper.getInstance().logStoreEvent("menu", "drawer", "buy");
            // Passes the drawer as the purchase source, along with the configured product id, the
            // game mode and the current language.
            startPurchase("drawer", GameConfig.getInstance().getProductId(), gameMode, languageId);
        } else if (menuItem.getType() == MenuItem2.MenuItemType.GOOGLE_PLAY_GAMES) {
            // Play Games items act only when connected. When signed out, any of them starts
            // interactive sign-in instead. When connected, the item's title resource decides which
            // action runs.
            if (isConnected()) {
                if (menuItem.getTitleRes() == StringIds.achievements) {
                    AnalyticsHelper.getInstance().logStoreEvent("menu", "drawer", "achievements");
                    showAchievements();
                } else if (menuItem.getTitleRes() == StringIds.leaderboards) {
                    AnalyticsHelper.getInstance().logStoreEvent("menu", "drawer", "leaderboards");
                    // A non-zero leaderboard id in GameConfig is a string resource naming one
                    // leaderboard to open directly. Zero falls back to the list of all
                    // leaderboards.
                    if (GameConfig.getInstance().getLeaderboardId() != 0) {
                        showLeaderboard(GameConfig.getInstance().getLeaderboardId());
                    } else {
                        showLeaderboards();
                    }
                } else if (menuItem.getTitleRes() == StringIds.signOut) {
                    AnalyticsHelper.getInstance().logStoreEvent("account", "sign_out", "request");
                    // signOut clears signedInAccount only when its task completes, so isConnected
                    // may still be true here. That is why buildMenu(false) then forces the
                    // signed-out menu at once instead of waiting for that callback.
                    signOut();
                    onSignInFailed();
                    buildMenu(false);
                }
            } else {
                AnalyticsHelper.getInstance().logStoreEvent("account", "sign_in", "request");
                startSignIn();
            }
        }
        // Runs after every branch, so the drawer closes even when a launch failed and its
        // exception was caught.
        drawerLayout.closeDrawer(drawerList);
    }

    /**
     * Starts the update only when one is available and the immediate type is allowed. The result
     * returns to onActivityResult under REQUEST_CODE_UPDATE.
     */
    private void startUpdateFlow(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, REQUEST_CODE_UPDATE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reacts only to intents that carry a true boolean extra under
     * NotificationConfig.notificationType. It logs the launch. When shopping is available, it
     * shows a toast with the reward amount and adds that same amount of credits, and it does so on
     * each call with a flagged intent.
     */
    private void handleNotificationIntent(Intent intent) {
        if (intent != null && intent.getBooleanExtra(NotificationConfig.notificationType, false)) {
            AnalyticsHelper.getInstance().logStoreEvent("notification", "launch", GameConfig.getInstance().getNotificationLabel());
            DebugLog.logNotification("starting game from notification");
            if (CreditManager.getInstance().isShoppingAvailable()) {
                // The reward message is a format string that receives getCap2. For example, a cap
                // of 50 shows the message for 50, and 50 credits are then added.
                ToastUtil.showToastText(getApplicationContext(),
                        String.format(getText(GameConfig.getInstance().getRewardMessageRes()).toString(),
                                CreditManager.getInstance().getCap2()),
                        1, null);
                CreditManager.getInstance().addCredits(CreditManager.getInstance().getCap2());
            }
        }
    }

    /**
     * Creates a fresh BoardFragment and makes it the current screen in the content frame. The
     * multiplayer argument is true only when newInstance is set and the launching intent carries
     * FLAG_ACTIVITY_CLEAR_TOP; otherwise it is false.
     */
    private void showMainFragment(boolean newInstance) {
        boardFragment = new BoardFragment();
        Bundle args = new Bundle();
        if (newInstance && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == Intent.FLAG_ACTIVITY_CLEAR_TOP) {
            args.putBoolean("multiplayer", true);
        } else {
            args.putBoolean("multiplayer", false);
        }
        boardFragment.setArguments(args);
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Screens stacked above the first back-stack entry are popped by that entry's id
            // before the board replaces the frame, so earlier promo, shopping or language screens
            // do not remain above it.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), 1);
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // Every screen placed in the frame uses the tag "fragment". onBackPressed and
            // onKeyDown rely on this tag to find the current screen.
            fragmentTransaction.replace(ResourceIds.contentFrame, boardFragment, "fragment");
            fragmentTransaction.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Launches the interactive Play Games sign-in screen. The outcome arrives in onActivityResult
     * under REQUEST_CODE_SIGN_IN.
     */
    private void startSignInIntent() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
        Intent intent = signInClient.getSignInIntent();
        startActivityForResult(intent, REQUEST_CODE_SIGN_IN);
    }

    /**
     * Tries to restore a session without showing UI. If the last signed-in account already holds
     * the games scopes, it is used at once. Otherwise a silent sign-in runs, and its listener,
     * bound to this activity, calls onSignedIn or onSignInFailed. Because this runs on every
     * resume, those handlers can run many times in one session.
     */
    private void trySilentSignIn() {
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (GoogleSignIn.hasPermissions(account, signInOptions.getScopeArray())) {
            signedInAccount = account;
            onSignedIn();
        } else {
            GoogleSignInClient signInClient = GoogleSignIn.getClient(this, signInOptions);
            signInClient.silentSignIn().addOnCompleteListener(this, task -> {
                if (task.isSuccessful()) {
                    signedInAccount = task.getResult();
                    onSignedIn();
                } else {
                    onSignInFailed();
                }
            });
        }
    }

    /**
     * Signs out asynchronously. signedInAccount becomes null in the completion listener, whether
     * or not the sign-out succeeded.
     */
    private void signOutGoogle() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        signInClient.signOut().addOnCompleteListener(this, task -> signedInAccount = null);
    }

    /**
     * Tells the board that sign-in failed when it is the current screen, rebuilds the drawer for
     * the current connection state, and opens the drawer if a delayed open is pending.
     */
    public void onSignInFailed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceIds.contentFrame);
        if (fragment instanceof BoardFragment && fragment != null) {
            ((BoardFragment) fragment).onSignInFailed();
        }
        buildMenu(isConnected());
        openDrawerDelayed();
    }

    /**
     * Makes Play Games popups draw over the activity's content view. It then notifies the board,
     * refreshes the menu and drawer, and loads the player id into PlayerHolder; a failure while
     * loading the id is ignored.
     */
    public void onSignedIn() {
        GamesClient gamesClient = Games.getGamesClient(this, signedInAccount);
        if (gamesClient != null) {
            gamesClient.setViewForPopups(findViewById(android.R.id.content));
            gamesClient.setGravityForPopups(49);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceIds.contentFrame);
        if (fragment instanceof BoardFragment && fragment != null) {
            ((BoardFragment) fragment).onSignedIn();
        }
        buildMenu(isConnected());
        openDrawerDelayed();
        try {
            PlayerHolder.getInstance().loadPlayerId(this, Games.getPlayersClient(this, signedInAccount));
        } catch (Exception e) {
        }
    }

    /**
     * Unlocks the achievement whose id is the text of string resource resId. The integrity and
     * connection checks run on the calling thread. The unlock itself is posted to the UI thread,
     * and any error there is dropped.
     */
    @Override
    public void onResult(int resId) {
        try {
            if (AppIntegrityChecker.getInstance().isFeatureAllowed(this, true) && isConnected()) {
                runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Games.getAchievementsClient(getApplicationContext(), signedInAccount).unlock(getText(resId).toString());
                                } catch (Exception ex) {
                                }
                            }
                        });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Opens the achievements screen once its intent task succeeds. When not connected, it starts
     * sign-in instead. When the integrity check fails, it does nothing.
     */
    public void showAchievements() {
        try {
            if (AppIntegrityChecker.getInstance().isFeatureAllowed(this, true)) {
                if (isConnected()) {
                    AchievementsClient achievementsClient = Games.getAchievementsClient(this, signedInAccount);
                    Task<Intent> intentTask = achievementsClient.getAchievementsIntent();
                    intentTask.addOnSuccessListener(
                            new OnSuccessListener<Intent>() {
                                @Override
                                public void onSuccess(Intent intent) {
                                    startActivityForResult(intent, REQUEST_CODE_ACHIEVEMENTS);
                                }
                            });
                } else {
                    startSignInIntent();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Opens the drawer two seconds later, at most once per pending flag. The flag is cleared
     * before posting, so later sign-in results do not reopen the drawer until the flag is set
     * again.
     */
    public void openDrawerDelayed() {
        if (openDrawerPending) {
            openDrawerPending = false;
            try {
                if (drawerLayout != null) {
                    drawerLayout.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // drawerLayout is checked again inside the runnable
                                        // because it runs two seconds after being posted.
                                        if (drawerLayout != null) {
                                            drawerLayout.openDrawer(3);
                                        }
                                    } catch (Exception ex) {
                                    }
                                }
                            },
                            2000L);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Adds increment to the player's current score on leaderboard resId. ScoreSubmitter loads the
     * stored score, and ScoreResultListener submits the sum through onTimer.
     */
    @Override
    public void onProgress(int resId, int increment) {
        try {
            if (AppIntegrityChecker.getInstance().isFeatureAllowed(this, true) && isConnected()) {
                runOnUiThread(
                        new ScoreSubmitter(this, resId, increment));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Follows the same flow as showAchievements, but opens the screen listing all leaderboards.
     */
    public void showLeaderboards() {
        try {
            if (AppIntegrityChecker.getInstance().isFeatureAllowed(this, true)) {
                if (isConnected()) {
                    LeaderboardsClient leaderboardsClient = Games.getLeaderboardsClient(this, signedInAccount);
                    Task<Intent> intentTask = leaderboardsClient.getAllLeaderboardsIntent();
                    intentTask.addOnSuccessListener(
                            new OnSuccessListener<Intent>() {
                                @Override
                                public void onSuccess(Intent intent) {
                                    startActivityForResult(intent, REQUEST_CODE_LEADERBOARDS);
                                }
                            });
                } else {
                    startSignInIntent();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Increments the achievement named by string resource resId by points steps. The increment is
     * posted to the UI thread under the same integrity and connection checks as onResult.
     */
    @Override
    public void onScore(int resId, int points) {
        try {
            if (AppIntegrityChecker.getInstance().isFeatureAllowed(this, true)) {
                if (isConnected()) {
                    runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Games.getAchievementsClient(getApplicationContext(), signedInAccount).increment(getText(resId).toString(), points);
                                    } catch (Exception ex) {
                                    }
                                }
                            });
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Opens the single leaderboard whose id is the text of string resource resId, or starts
     * sign-in when not connected.
     */
    public void showLeaderboard(int resId) {
        try {
            if (AppIntegrityChecker.getInstance().isFeatureAllowed(this, true)) {
                if (isConnected()) {
                    LeaderboardsClient leaderboardsClient = Games.getLeaderboardsClient(this, signedInAccount);
                    Task<Intent> intentTask = leaderboardsClient.getLeaderboardIntent(getText(resId).toString());
                    intentTask.addOnSuccessListener(
                            new OnSuccessListener<Intent>() {
                                @Override
                                public void onSuccess(Intent intent) {
                                    startActivityForResult(intent, REQUEST_CODE_LEADERBOARDS);
                                }
                            });
                } else {
                    startSignInIntent();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Submits timeMillis unchanged as the score for leaderboard resId. ScoreResultListener also
     * uses this method to post the totals built by onProgress.
     */
    @Override
    public void onTimer(int resId, long timeMillis) {
        try {
            if (AppIntegrityChecker.getInstance().isFeatureAllowed(this, true)) {
                if (isConnected()) {
                    runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Games.getLeaderboardsClient(getApplicationContext(), signedInAccount).submitScore(getText(resId).toString(), timeMillis);
                                    } catch (Exception ex) {
                                    }
                                }
                            });
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Increments the Play Games event named by string resource resId by update, under the same
     * checks as the other callbacks.
     */
    @Override
    public void onUpdate(int resId, int update) {
        try {
            if (AppIntegrityChecker.getInstance().isFeatureAllowed(this, true)) {
                if (isConnected()) {
                    runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Games.getEventsClient(getApplicationContext(), signedInAccount).increment(getText(resId).toString(), update);
                                    } catch (Exception ex) {
                                    }
                                }
                            });
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Reapplies theme colours to the banners, the content frame, the drawer list and its
     * scrollbar, and the ad image. It runs from onResume, so colours refresh each time the
     * activity returns to the foreground.
     */
    public void applyThemeColors() {
        ThemeApplier.getInstance().applyBackgroundPrimary(topBannerContainer);
        ThemeApplier.getInstance().applyBackgroundPrimary(contentContainer);
        ThemeApplier.getInstance().applyBackgroundPrimary(drawerList);
        ThemeApplier.getInstance().applyBackgroundAlt(bottomBannerContainer);
        ThemeApplier.getInstance().applyScrollbarColor(drawerList);
        ThemeApplier.getInstance().applyColorFilter(adImage);
    }

    /**
     * A player counts as connected only when an account is held and GoogleSignIn.hasPermissions
     * accepts it. A null account is never connected.
     */
    @Override
    public boolean isConnected() {
        return signedInAccount != null && GoogleSignIn.hasPermissions(signedInAccount);
    }

    public void startSignIn() {
        startSignInIntent();
    }

    public void signOut() {
        signOutGoogle();
    }

    /**
     * Routes results by request code. A sign-in result either stores the returned account and
     * calls onSignedIn, or calls onSignInFailed. For the immediate update, any result other than
     * RESULT_OK, such as the user cancelling, finishes the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (signInResult.isSuccess()) {
                signedInAccount = signInResult.getSignInAccount();
                onSignedIn();
            } else {
                onSignInFailed();
            }
        } else if (requestCode == REQUEST_CODE_UPDATE) {
            if (resultCode != RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * Back first closes an open drawer. With more than one back-stack entry, it pops one screen,
     * except while a GameFragment is current, when the press is consumed and nothing changes. Only
     * with one entry or none does the default back handling run.
     */
    @Override
    public void onBackPressed() {
        try {
            if (drawerLayout.isDrawerOpen(3)) {
                drawerLayout.closeDrawer(3);
            } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                if (!(getSupportFragmentManager().findFragmentByTag("fragment") instanceof GameFragment)) {
                    getSupportFragmentManager().popBackStack();
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Forwards the new configuration so the drawer toggle stays in step with it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Builds the screen in an order the calls depend on. The layout is set before LayoutHolder
     * binds views, and the toolbar becomes the action bar before getSupportActionBar is used. The
     * board is added only on a fresh start, because on recreation the fragment manager restores
     * the previous screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameMode = GameConfig.getInstance().getGameMode();
        setContentView(LayoutIds.activityMain);
        LayoutHolder.getInstance().bindViews(this);
        setSupportActionBar(LayoutHolder.getInstance().getToolbar());
        if (LayoutHolder.getInstance().getToolbar() != null) {
            try {
                LayoutHolder.getInstance().getToolbar().inflateMenu(AuxResourceIds.mainMenu);
            } catch (Exception ex) {
            }
        }
        setupWindow();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.topBannerContainer = findViewById(ResourceIds.topBanner);
        this.contentContainer = findViewById(ResourceIds.contentFrame);
        this.bottomBannerContainer = findViewById(ResourceIds.bottomBanner);
        this.adImage = findViewById(ResourceIds.adImage);
        this.titleView = findViewById(ResourceIds.titleText);
        configureTitleView(titleView);

        drawerLayout = findViewById(ResourceIds.drawerLayout);
        drawerList = findViewById(ResourceIds.drawerList);
        // The adapter is built over the same menuItems list that handleDrawerItem indexes by
        // position.
        menuAdapter = new MenuAdapter(getApplicationContext(), menuItems);
        drawerList.setAdapter(menuAdapter);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, GameConfig.getInstance().getAppNameRes(), GameConfig.getInstance().getAppNameRes()) {
            @Override
            public void onDrawerStateChanged(int i) {
                super.onDrawerStateChanged(i);
                // Rebuilds the menu as soon as the user starts dragging or the drawer settles, so
                // the items match the current sign-in state while they are shown.
                if (i == ViewDragHelper.STATE_DRAGGING || i == ViewDragHelper.STATE_SETTLING) {
                    buildMenu(isConnected());
                }
            }

            @Override
            public void onDrawerClosed(View view) {
            }

            @Override
            public void onDrawerOpened(View view) {
            }

            // Always report no slide so the toggle icon does not animate
            @Override
            public void onDrawerSlide(View view, float slideOffset) {
                super.onDrawerSlide(view, 0.0F);
            }
        };
        // Registers the toggle as the drawer listener so the overrides above receive drawer
        // events.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerList.setOnItemClickListener(new DrawerItemClickListener());
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                    }
                });
        // On a new activity, signedInAccount is still null here, so this first build is the
        // signed-out menu. Silent sign-in in onResume rebuilds it later.
        buildMenu(isConnected());

        if (savedInstanceState == null) {
            showMainFragment(true);
        }

        // The achievements icon shows only when GameConfig enables it. A tap must first pass
        // ensureConnected with the current language's locale, and then opens achievements or
        // starts sign-in.
        LayoutHolder.getInstance().getIconPrimary().setVisibility(GameConfig.getInstance().isAchievementsButtonEnabled() ? View.VISIBLE : View.GONE);
        LayoutHolder.getInstance().getIconPrimary().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsHelper.getInstance().logStoreEvent("menu", "toolbar", "achievements");
                        if (ensureConnected(ActivityMain.this, LocaleLabels.localeOf(languageId))) {
                            if (isConnected()) {
                                showAchievements();
                            } else {
                                startSignIn();
                            }
                        }
                    }
                });
        // The leaderboards icon uses the same gating as achievements. It opens the configured
        // single leaderboard when that id is non-zero, and the full list otherwise.
        LayoutHolder.getInstance().getIconSecondary().setVisibility(GameConfig.getInstance().isLeaderboardsButtonEnabled() ? View.VISIBLE : View.GONE);
        LayoutHolder.getInstance().getIconSecondary().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsHelper.getInstance().logStoreEvent("menu", "toolbar", "leaderboards");
                        if (ensureConnected(getApplicationContext(), LocaleLabels.localeOf(languageId))) {
                            if (isConnected()) {
                                if (GameConfig.getInstance().getLeaderboardId() != 0) {
                                    showLeaderboard(GameConfig.getInstance().getLeaderboardId());
                                } else {
                                    showLeaderboards();
                                }
                            } else {
                                startSignIn();
                            }
                        }
                    }
                });
        // The promo icon needs the promo enabled in GameConfig, shopping allowed, and a build that
        // is not the pro version.
        LayoutHolder.getInstance().getIconTertiary().setVisibility(
                GameConfig.getInstance().isShoppingPromoEnabled()
                        && AppConfig.shoppingAllowed && !AppConfig.isProVersion() ? View.VISIBLE : View.GONE);
        LayoutHolder.getInstance().getIconTertiary().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            AnalyticsHelper.getInstance().logStoreEvent("menu", "toolbar", "shopping_promo");
                            // PromoFragment receives the current language and show_all set to
                            // true. It is added to the back stack so back returns to the previous
                            // screen.
                            Bundle bundle = new Bundle();
                            bundle.putInt("language", getCurrentLanguage());
                            bundle.putBoolean("show_all", true);
                            Fragment fragment = new PromoFragment();
                            fragment.setArguments(bundle);
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(AnimRes.enterAnim, AnimRes.exitAnim, AnimRes.popEnterAnim, AnimRes.popExitAnim);
                            fragmentTransaction.replace(ResourceIds.contentFrame, fragment, "fragment");
                            fragmentTransaction.addToBackStack(null);
                            // commitAllowingStateLoss lets the tap work even after the activity
                            // state has been saved. The cost is that the transaction is lost if
                            // the activity is then recreated.
                            fragmentTransaction.commitAllowingStateLoss();
                        } catch (Exception ex) {
                        }
                    }
                });
        // The shopping badge also requires AppIntegrityChecker.checkInstalledPackages to return 0;
        // any other result hides it.
        LayoutHolder.getInstance().getIconBadge().setVisibility(
                CreditManager.getInstance().isShoppingAvailable()
                        && AppConfig.shoppingAllowed
                        && AppIntegrityChecker.getInstance().checkInstalledPackages() == 0 ? View.VISIBLE : View.GONE);
        LayoutHolder.getInstance().getIconBadge().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            AnalyticsHelper.getInstance().logStoreEvent("menu", "toolbar", "shopping_list");
                            Bundle bundle = new Bundle();
                            // Uses the same stacked transaction as the promo icon, but without
                            // show_all.
                            bundle.putInt("language", getCurrentLanguage());
                            Fragment fragment = new ShoppingFragment();
                            fragment.setArguments(bundle);
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(AnimRes.enterAnim, AnimRes.exitAnim, AnimRes.popEnterAnim, AnimRes.popExitAnim);
                            fragmentTransaction.replace(ResourceIds.contentFrame, fragment, "fragment");
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commitAllowingStateLoss();
                        } catch (Exception ex) {
                        }
                    }
                });
        // Handles a notification that started the activity. A notification arriving while the
        // activity already exists goes through onNewIntent.
        if (GameConfig.getInstance().isNotificationsEnabled()) {
            handleNotificationIntent(getIntent());
        }
        try {
            AppConfig.debuggable = (getApplicationInfo().flags & 2) != 0;
        } catch (Exception ex) {
        }
    }

    /**
     * Inflates the main menu each time the options menu is created. The language item shows the
     * current language's flag only when language selection is enabled and the activity has a
     * drawer; otherwise it is hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AuxResourceIds.mainMenu, menu);
        MenuItem flagItem = menu.findItem(ResourceIds.languageItem);
        if (GameConfig.getInstance().isLanguageSelectionEnabled() && hasDrawer) {
            flagItem.setIcon(LocaleLabels.flagResource(getCurrentLanguage()));
            flagItem.setVisible(true);
        } else {
            flagItem.setVisible(false);
        }
        return true;
    }

    /**
     * Gives the current screen, found by the "fragment" tag, the first chance to handle a key;
     * returning true consumes the key. If the screen declines, is not a BaseFragment, or the
     * lookup throws, the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment");
            if (fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).onKeyEvent(keyCode, event)) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        } catch (Exception ex) {
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is not stored, so getIntent still returns the launching intent. Only the
        // reward handling sees this one.
        super.onNewIntent(intent);
        if (GameConfig.getInstance().isNotificationsEnabled()) {
            handleNotificationIntent(intent);
        }
    }

    /**
     * Pop animations are set before any branch runs. Home toggles the drawer when there is one,
     * rebuilding the menu first, and otherwise defers to LayoutHolder.refreshMenu. The language
     * item stacks SelectLanguageFragment. Any other item goes to the drawer toggle and then to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        overridePendingTransition(AnimRes.popEnterAnim, AnimRes.popExitAnim);
        try {
            if (menuItem.getItemId() == android.R.id.home) {
                if (hasDrawer) {
                    buildMenu(isConnected());
                    if (drawerLayout.isDrawerOpen(drawerList)) {
                        drawerLayout.closeDrawer(drawerList);
                    } else {
                        drawerLayout.openDrawer(drawerList);
                    }
                } else {
                    LayoutHolder.getInstance().refreshMenu(this, getSupportFragmentManager());
                }
            } else if (menuItem.getItemId() == ResourceIds.languageItem) {
                Fragment fragment = new SelectLanguageFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(AnimRes.enterAnim, AnimRes.exitAnim, AnimRes.popEnterAnim, AnimRes.popExitAnim);
                fragmentTransaction.replace(ResourceIds.contentFrame, fragment, "fragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
                return true;
            } else if (drawerToggle.onOptionsItemSelected(menuItem)) {
                return true;
            }
        } catch (Exception ex) {
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // IronSource hears about pause and resume only when GameConfig enables it, and its errors
        // are ignored.
        if (GameConfig.getInstance().isIronSourceEnabled()) {
            try {
                IronSource.onPause(this);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            // Syncs the toggle's indicator with the drawer's state once restoring in onCreate is
            // done.
            drawerToggle.syncState();
        }
    }

    @Override
    protected void onResume() {
        // Each resume runs, in this order: reapply colours, refresh the notification when enabled,
        // resume IronSource, check for an update, then retry silent sign-in.
        super.onResume();
        applyThemeColors();
        if (GameConfig.getInstance().isNotificationsEnabled()) {
            NotificationConfig.getInstance().updateNotification(getApplicationContext());
        }
        if (GameConfig.getInstance().isIronSourceEnabled()) {
            try {
                IronSource.onResume(this);
            } catch (Exception ex) {
            }
        }
        checkForAppUpdate();
        trySilentSignIn();
    }
}
