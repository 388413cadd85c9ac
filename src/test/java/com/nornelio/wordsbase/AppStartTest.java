/*
 * Starts both activities under Robolectric. The NorneLio launcher must stay open, show a message
 * containing the signature code and start no other activity. ActivityMain must show the board
 * fragment, a visible toolbar and an unlocked drawer with entries.
 */
package com.nornelio.wordsbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.game.fragment.BoardFragment;
import app.game.fragment.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theLauncherShowsTheSignatureCodeAndStartsNothingElse() {
        // setup runs create, start and resume, so the launcher has finished its startup and filled
        // the message view.
        NorneLio launcher = Robolectric.buildActivity(NorneLio.class).setup().get();
        String message = ((TextView) launcher.findViewById(ResourceIds.messageText)).getText().toString();
        // The message is also the failure text, so a failure shows what was displayed.
        assertTrue(message, message.contains("0x00003001"));
        // No started activity means the launcher did not go on to any other screen.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(!launcher.isFinishing());
    }

    @Test
    public void theHomeScreenShowsTheBoardToolbarAndDrawer() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().visible().get();
        // Idling lets pending fragment transactions commit before the content frame is queried.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(ResourceIds.contentFrame) instanceof BoardFragment);
        assertEquals(View.VISIBLE, main.findViewById(ResourceIds.toolbar).getVisibility());
        // The board enables the drawer, whose list holds the menu entries.
        DrawerLayout drawer = main.findViewById(ResourceIds.drawerLayout);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(android.view.Gravity.START));
        ListView list = main.findViewById(ResourceIds.drawerList);
        assertTrue(list.getAdapter().getCount() > 0);
    }
}
