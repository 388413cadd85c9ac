/*
 * Shows MessageDialog in ActivityMain twice, each time with counting callbacks. The positive
 * button must run only the primary callback and close the dialog, and the negative button must run
 * only the secondary one. Both showings share one counter array, so the second showing's
 * assertions still include the first click.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.nornelio.wordsbase.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.game.fragment.ResourceIds;
import app.game.fragment.StringIds;
import app.games.GameConfig;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    /**
     * Creates the dialog with the error-title string as its message and wires each callback to its
     * own counter. It then idles the main looper so the fragment's view exists before the dialog
     * is returned.
     */
    private MessageDialog show(ActivityMain activity, int[] calls) {
        MessageDialog dialog = MessageDialog.newInstance(null, null, 2, StringIds.errorTitle);
        dialog.setPrimaryCallback(() -> calls[0]++);
        dialog.setSecondaryCallback(() -> calls[1]++);
        dialog.show(activity.getSupportFragmentManager(), "message");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void eachButtonReachesItsCallbackAndClosesTheDialog() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        GameConfig.getInstance().setContext(activity.getApplicationContext());
        int[] calls = new int[2];

        MessageDialog dialog = show(activity, calls);
        View view = dialog.getView();
        // The message view shows the string resource that was passed to newInstance.
        assertEquals(activity.getText(StringIds.errorTitle).toString(),
                ((android.widget.TextView) view.findViewById(ResourceIds.messageText)).getText().toString());
        view.findViewById(ResourceIds.messagePositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);
        // Once dismissed, the fragment either has no dialog left or its dialog is no longer
        // showing; either counts as closed.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());

        dialog = show(activity, calls);
        dialog.getView().findViewById(ResourceIds.messageNegative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // calls[0] stays at 1 from the first showing; only the secondary counter moves.
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
    }
}
