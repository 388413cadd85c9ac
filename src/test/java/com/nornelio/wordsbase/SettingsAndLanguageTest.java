/*
 * Robolectric tests that drive the main activity through its drawer, toolbar menu and launch
 * intent, then check the outcome against the SettingsStore, GameConfig and CreditManager
 * singletons. Those singletons outlive each test's application, so the setup step clears the
 * stored preferences before every test. After each action the main looper is advanced by two
 * seconds, so posted or delayed work such as fragment transactions runs before the assertions.
 */
package com.nornelio.wordsbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import ads.CreditManager;
import app.crossword.LocaleLabels;
import app.game.fragment.BoardFragment;
import app.game.fragment.ResourceIds;
import app.game.fragment.SelectLanguageFragment;
import app.game.fragment.StringIds;
import app.games.GameConfig;
import app.storage.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndLanguageTest {

    // Robolectric gives each test a new application, while SettingsStore keeps the preferences of
    // the first one it met (one process, one application on a device): reopen them for this test.
    @Before
    public void reopenSettingsStore() throws Exception {
        // The field is private, hence reflection; its name must match the one declared in
        // SettingsStore, or getDeclaredField throws NoSuchFieldException and every test fails in
        // setup.
        java.lang.reflect.Field prefs = SettingsStore.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(SettingsStore.getInstance(), null);
    }

    /**
     * A null intent gives a plain launch. The activity is created, started, resumed and made
     * visible, and then queued main-looper tasks due within two seconds are run.
     */
    private static ActivityMain startMain(Intent intent) {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    @Test
    public void theDrawerOpensSettingsWhoseSoundCheckboxIsWhatTheGameReads() {
        ActivityMain main = startMain(null);
        ListView drawer = main.findViewById(ResourceIds.drawerList);
        // If no drawer row carries the settings title, the index stays -1, no Settings intent is
        // captured and the test fails.
        int settingsRow = -1;
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // When several rows match, the last one wins.
            if (((MenuItem2) drawer.getAdapter().getItem(i)).getTitleRes() == StringIds.settings) settingsRow = i;
        }
        drawer.performItemClick(null, settingsRow, settingsRow);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.class.getName(), started.getComponent().getClassName());

        // The captured intent is passed on, so Settings starts just as the drawer launched it.
        Settings settings = Robolectric.buildActivity(Settings.class, started).setup().visible().get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        // The wheel's flags show sound and vibrate and leave night mode out.
        CheckBoxPreference sound = (CheckBoxPreference) screen.findPreference("sound");
        assertNotNull(screen.findPreference("vibrate"));
        assertNull(screen.findPreference("night_mode"));

        boolean before = SettingsStore.getInstance().isSound();
        assertEquals(before, sound.isChecked());
        ListAdapter rows = settings.getListView().getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // A preference toggles on a list item click, so the matching row's view is built and
            // clicked; a direct setChecked would skip the click path being tested.
            if (rows.getItem(i) == sound) settings.getListView().performItemClick(rows.getView(i, null, settings.getListView()), i, i);
        }
        // Both the checkbox and the stored flag must flip, which shows that the screen writes the
        // same value the store reads.
        assertEquals(!before, sound.isChecked());
        assertEquals(!before, SettingsStore.getInstance().isSound());
    }

    @Test
    public void nightModeOpensSettingsOnTheNightTheme() {
        // No main activity runs here, so the config gets the application directly before the night
        // flag is written.
        GameConfig.getInstance().setContext(RuntimeEnvironment.getApplication());
        SettingsStore.getInstance().setNightMode(true);
        Settings settings = Robolectric.buildActivity(Settings.class).setup().visible().get();
        // The night theme's dark window shows behind the settings layout.
        int dark = settings.getColor(androidx.appcompat.R.color.background_material_dark);
        // The cast expects a plain colour background on the decor view; any other drawable fails
        // the test with a ClassCastException.
        assertEquals(dark, ((ColorDrawable) settings.getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void theLanguageItemListsTheSixLanguagesAndStoresTheOneChosen() {
        ActivityMain main = startMain(null);
        Toolbar toolbar = main.findViewById(ResourceIds.toolbar);
        MenuItem languageItem = toolbar.getMenu().findItem(ResourceIds.languageItem);
        assertTrue(languageItem.isVisible());
        // The handler is called directly, not through a menu click, so only the activity's
        // handling is tested.
        main.onOptionsItemSelected(languageItem);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(main.getSupportFragmentManager().findFragmentById(ResourceIds.contentFrame) instanceof SelectLanguageFragment);

        ArrayList<LocaleLabels> languages = new ArrayList<LocaleLabels>();
        GameConfig.getInstance().loadEntries(languages);
        assertEquals(6, languages.size());
        RecyclerView list = main.findViewById(ResourceIds.recycler_view);
        // A header row sits above the six language rows.
        assertEquals(7, list.getAdapter().getItemCount());

        // Choose a row other than the current language.
        int current = main.getCurrentLanguage();
        // Worked example: if the first language's id equals the current one, row 1 is used,
        // otherwise row 0; either way the chosen id differs from the current one, as long as ids
        // are distinct.
        int row = languages.get(0).getLanguageId() == current ? 1 : 0;
        int chosen = languages.get(row).getLanguageId();
        assertNotEquals(current, chosen);
        // Adapter positions are shifted by the header row, so list row 1 is adapter position 2.
        list.findViewHolderForAdapterPosition(row + 1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(chosen, SettingsStore.getInstance().getLastLocale());
        assertEquals(chosen, main.getCurrentLanguage());
        // The choice pops the list and returns to the home screen.
        assertTrue(main.getSupportFragmentManager().findFragmentById(ResourceIds.contentFrame) instanceof BoardFragment);
    }

    @Test
    public void aLaunchFromTheNotificationGivesNoBonusInThisBuildWithoutShop() {
        GameConfig.getInstance().setContext(RuntimeEnvironment.getApplication());
        // The balance read before launch is the baseline for the check that no credit was added.
        int before = CreditManager.getInstance().ensureBalance();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class).putExtra("notification", true);
        ActivityMain main = startMain(intent);

        // The bonus toast and credits need the shop, which the wheel's config does not support.
        assertTrue(GameConfig.getInstance().isNotificationsEnabled());
        assertFalse(CreditManager.getInstance().isShoppingAvailable());
        // This rebuilds the exact text the bonus toast would show, the reward message formatted
        // with getCap2, so the check below can test for that toast's absence.
        String bonus = String.format(main.getText(GameConfig.getInstance().getRewardMessageRes()).toString(), CreditManager.getInstance().getCap2());
        assertFalse(ShadowToast.showedToast(bonus));
        // An unchanged balance shows that the notification extra granted no credits.
        assertEquals(before, CreditManager.getInstance().ensureBalance());
        assertTrue(main.getSupportFragmentManager().findFragmentById(ResourceIds.contentFrame) instanceof BoardFragment);
    }
}
