/*
 * Drives ActivityMain at a fixed phone-sized configuration with native graphics to test the buy,
 * drawer, rating and promo flows. installStore makes the Play Store look installed and able to
 * open this app's market page, which the drawer's store entries and the rate prompt need. start
 * builds a visible ActivityMain and runs its queued work. The tests then click real views and
 * check the resulting fragments, started intents and singleton state in CreditManager,
 * SettingsStore and AppConfig. State set in InitFlag and SettingsStore before start carries into
 * the activity's startup.
 */
package com.nornelio.wordsbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import ads.AdManager;
import ads.CreditManager;
import ads.InitFlag;
import ads.LayoutHolder;
import app.dialogs.EnjoyDialog;
import app.dialogs.RateDialog;
import app.game.fragment.PromoFragment;
import app.game.fragment.ResourceIds;
import app.game.fragment.ShoppingFragment;
import app.game.fragment.StringIds;
import app.games.GameConfig;
import app.games.GameIds;
import app.storage.SettingsStore;
import ui.AppConfig;

/**
 * Native graphics and the fixed size and density qualifiers make views measure and lay out, so
 * RecyclerView rows exist for the assertions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopAndMenusTest {

    // The Play Store is on the device (the drawer's store entries and the rate prompt need it).
    private static void installStore() {
        // Registers both the package, for installed-package lookups, and a resolver entry for the
        // market details intent, covering both kinds of store check.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        pm.installPackage(store);
        ResolveInfo page = new ResolveInfo();
        page.activityInfo = new ActivityInfo();
        page.activityInfo.packageName = store.packageName;
        page.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName())), page);
    }

    private static ActivityMain start() {
        // visible() attaches the window so clicks and layout act as they would on screen; the idle
        // call then runs the queued main-looper work.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().visible().get();
        WheelPlayTest.idle(8);
        return main;
    }

    @Test
    public void theWheelSellsNoCreditsAndTheUnpaidStoreBuysNothing() {
        installStore();
        ActivityMain main = start();
        // Balance before any clicks, compared at the end to show the flow spent or granted
        // nothing.
        int balance = CreditManager.getInstance().ensureBalance();
        // The wheel lists no credit SKUs, so the credits badge stays hidden.
        assertTrue(CreditManager.getInstance().getEnabledSkus().isEmpty());
        assertEquals(View.GONE, LayoutHolder.getInstance().getIconBadge().getVisibility());

        // Its drawer offers "Buy" (not the shop), which asks the store for the product.
        ListView drawer = main.findViewById(ResourceIds.drawerList);
        int buy = -1;
        // Scans every entry and keeps the index of the last BUY item; -1 means none was found.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (((MenuItem2) drawer.getAdapter().getItem(i)).getType() == MenuItem2.MenuItemType.BUY) {
                buy = i;
            }
        }
        assertTrue(buy >= 0);
        // The entry's title resource must be the one GameConfig gives for buying.
        assertEquals(GameConfig.getInstance().getBuyTitle(), ((MenuItem2) drawer.getAdapter().getItem(buy)).getTitleRes());
        // A "More apps" entry opens its game's store page.
        MenuItem2 download = (MenuItem2) drawer.getAdapter().getItem(drawer.getAdapter().getCount() - 1);
        assertEquals(GameConfig.createGame(download.getPosition()).appNameRes, download.getTitleRes());
        drawer.performItemClick(null, drawer.getAdapter().getCount() - 1, 0);
        // The click must start an intent whose data equals what AdManager builds for that game
        // with "drawer" and "in_app".
        assertEquals(AdManager.getInstance().getStoreIntent(download.getPosition(), "drawer", "in_app").getData(),
                shadowOf(main).getNextStartedActivity().getData());
        // With the unpaid store, clicking Buy must not open ShoppingFragment, change the balance
        // or unlock anything.
        drawer.performItemClick(null, buy, buy);
        WheelPlayTest.idle(8);

        assertFalse(main.getSupportFragmentManager().findFragmentById(ResourceIds.contentFrame) instanceof ShoppingFragment);
        assertEquals(balance, CreditManager.getInstance().ensureBalance());
        // updateFlags runs again so isUnlocked reflects the state stored after the flow.
        CreditManager.getInstance().updateFlags();
        assertFalse(CreditManager.getInstance().isUnlocked());
        assertFalse(AppConfig.isPurchased());
    }

    @Test
    public void onceTheWheelIsOverTheEnjoyPromptLeadsToTheRatePrompt() {
        installStore();
        GameConfig.getInstance().setContext(RuntimeEnvironment.getApplication());
        // The reminder and the ready flag are set before start, so ActivityMain shows the enjoy
        // prompt during its first run.
        SettingsStore.getInstance().setRememberToRate(true);
        // What the wheel does when a game ends.
        InitFlag.getInstance().setReady();
        ActivityMain main = start();

        // Both prompts use the tag "dialog", so the later lookup finds whichever dialog replaced
        // the first.
        Fragment enjoy = main.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(enjoy instanceof EnjoyDialog);
        enjoy.getView().findViewById(ResourceIds.feedbackPositive).performClick();
        // Idling lets the dismissal and the new dialog's transaction commit.
        WheelPlayTest.idle(2);
        Fragment rate = main.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(rate instanceof RateDialog);
        assertEquals(main.getText(StringIds.rateMessage).toString(),
                ((TextView) rate.getView().findViewById(ResourceIds.feedbackMessage)).getText().toString());

        // Rating opens the store page and ends the reminder.
        rate.getView().findViewById(ResourceIds.feedbackPositive).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // A non-null intent means the click started an activity, and its market scheme shows it
        // targets the store.
        assertNotNull(store);
        assertEquals("market", store.getData().getScheme());
        assertFalse(SettingsStore.getInstance().isRememberToRate());
    }

    @Test
    public void theToolbarPromoIconOpensTheHouseAppsList() {
        // The controller is kept so the activity can be recreated later.
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup().visible();
        WheelPlayTest.idle(8);
        ActivityMain main = controller.get();
        // The tertiary toolbar icon is the promo entry and must be showing before it is clicked.
        assertEquals(View.VISIBLE, LayoutHolder.getInstance().getIconTertiary().getVisibility());
        LayoutHolder.getInstance().getIconTertiary().performClick();
        WheelPlayTest.idle(4);

        Fragment promo = main.getSupportFragmentManager().findFragmentById(ResourceIds.contentFrame);
        assertTrue(promo instanceof PromoFragment);
        // show_all opens straight into the list of the house-ad games.
        assertEquals(View.GONE, promo.getView().findViewById(ResourceIds.offerCard).getVisibility());
        RecyclerView list = promo.getView().findViewById(ResourceIds.recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // One row a game that the remote-config defaults name, with its name and icon.
        String[] games = {"crosswords", "memory", "sudoku", "tictactoe"};
        // The adapter holds exactly these four games, in this order.
        assertEquals(games.length, list.getAdapter().getItemCount());
        for (int i = 0; i < games.length; i++) {
            // findViewHolderForAdapterPosition only returns rows that are laid out, which the
            // fixed screen size and native graphics allow for all four.
            PromoFragment.PromoViewHolder row = (PromoFragment.PromoViewHolder) list.findViewHolderForAdapterPosition(i);
            // Each row's title must be the app-name resource of the game that GameIds maps from
            // the name.
            assertEquals(main.getText(GameConfig.createGame(GameIds.idFromName(games[i])).appNameRes).toString(),
                    row.getTitleText().getText().toString());
            assertNotNull(row.getIcon().getDrawable());
        }
        // None is installed: a click opens the game's store page.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(AdManager.getInstance().getStoreIntent(GameIds.idFromName("memory"), "promo", "in_app").getData(),
                shadowOf(main).getNextStartedActivity().getData());

        // Turning the screen keeps the list of games.
        controller.recreate();
        WheelPlayTest.idle(4);
        // controller.get() returns the new activity, since main still refers to the destroyed one.
        promo = controller.get().getSupportFragmentManager().findFragmentById(ResourceIds.contentFrame);
        assertTrue(promo instanceof PromoFragment);
        list = promo.getView().findViewById(ResourceIds.recyclerView);
        assertEquals(games.length, list.getAdapter().getItemCount());
    }
}
