package com.nornelio.wordsbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import com.nornelio.wordsbase.view.ScoreView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WheelPlayTest {

    // Each step lets the main looper run a quarter second and waits for the AsyncTasks that
    // the screens start (the game screen loads its board and art in one) to finish.
    static void idle(int quarterSeconds) {
        // The cast holds because the platform builds this executor as a ThreadPoolExecutor, which
        // exposes the active and queued task counts.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < quarterSeconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Loops until no task runs or waits, idling the looper so that results posted back to
            // the main thread get handled.
            while (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) {
                Thread.yield();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    // Robolectric draws no frames by itself: each step draws the wheel as the display would.
    static void frames(View view, int count) {
        // Bitmap.createBitmap throws on a zero size, so a view that has not been laid out still
        // gets a 1x1 canvas.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            view.draw(canvas);
            // Each frame advances the looper by 40 ms, so 30 frames move the clock by 1.2 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        }
    }

    private static View find(ActivityMain main, String idName) {
        return main.findViewById(main.getResources().getIdentifier(idName, "id", main.getPackageName()));
    }

    // Flings the wheel until it lands on a slot that asks for a letter.
    private static void spin(ActivityMain main, GameViewWheelOfLuck wheel) {
        TextView spinLabel = (TextView) find(main, "wheel_status");
        String spinning = main.getText(app.game.fragment.StringIds.wheelSpinning).toString();
        // Tries at most 20 flings; if the keyboard stays off, the caller's assertion fails.
        for (int spin = 0; spin < 20 && !wheel.getKeyboardEnabled(); spin++) {
            long t = SystemClock.uptimeMillis();
            float x = wheel.getWidth() / 4f;
            // A 190-pixel downward drag over 40 ms, on the left quarter of the wheel.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 100, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, 200, 0));
            frames(wheel, 2);
            // Draws up to 3000 frames, 120 s of looper time, while the label shows the spinning
            // text and is visible.
            for (int i = 0; i < 3000 && spinning.contentEquals(spinLabel.getText()) && spinLabel.getVisibility() == View.VISIBLE; i++) {
                frames(wheel, 1);
            }
            frames(wheel, 2);
        }
    }

    @Test
    public void playOpensTheWheelWhichSpinsOnAFlingAndTakesALetter() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().visible().get();
        idle(8);
        find(main, "play_card").performClick();
        idle(8);
        find(main, "english_card").performClick();
        idle(12);

        GameViewWheelOfLuck wheel = (GameViewWheelOfLuck) find(main, "game_view");
        assertNotNull(wheel);
        frames(wheel, 5);
        String puzzle = ((TextView) find(main, "status_text")).getText().toString();
        assertTrue(puzzle, puzzle.contains("_"));
        assertFalse(wheel.getKeyboardEnabled());

        // A fling spins the wheel; once it lands on a letter slot the keyboard takes a letter
        // (a special slot asks for another spin).
        spin(main, wheel);
        assertTrue(wheel.getKeyboardEnabled());

        ScoreView score = (ScoreView) find(main, "score_view");
        TextView puzzleText = (TextView) find(main, "status_text");
        long before = score.getValue();
        wheel.guessLetter('E');
        frames(wheel, 30);
        assertFalse(wheel.getKeyboardEnabled());
        // A letter in the phrase shows and scores the slot's points; one that is not costs a tile.
        if (puzzleText.getText().toString().contains("E")) {
            assertTrue(score.getValue() > before);
        } else {
            assertEquals(before, score.getValue());
        }

        // A letter already on the board is not taken again: it neither scores nor ends the turn.
        String letters = "EAOITNRSLH";
        int shown = 0;
        while (!puzzleText.getText().toString().contains(letters.substring(shown, shown + 1))) {
            shown++;
            spin(main, wheel);
            wheel.guessLetter(letters.charAt(shown));
            frames(wheel, 30);
        }
        // Spins first so the keyboard is on, which lets the test see that a repeated letter leaves
        // it on.
        spin(main, wheel);
        before = score.getValue();
        wheel.guessLetter(letters.charAt(shown));
        frames(wheel, 30);
        assertTrue(wheel.getKeyboardEnabled());
        assertEquals(before, score.getValue());
    }
}
