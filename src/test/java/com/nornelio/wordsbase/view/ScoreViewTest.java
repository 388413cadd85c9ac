/*
 * Checks that points added to ScoreView first show as a pending "+" amount, and reach the value,
 * the linked total TextView and the update listener only on refresh.
 */
package com.nornelio.wordsbase.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScoreViewTest {

    @Test
    public void pointsCountIntoTheTotalWhenRefreshed() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ScoreView score = new ScoreView(activity);
        activity.setContentView(score);
        TextView total = new TextView(activity);
        // A one-slot array lets the lambda record the reported value; -1 means nothing was
        // reported yet.
        long[] reported = {-1};
        score.setOnScoreUpdatedListener(value -> reported[0] = value);
        score.setTotal(total);
        score.setTotal(100);

        score.addPoints(50, 2, 5, 1);
        assertEquals(100, score.getValue());
        assertEquals("+105", score.getText().toString());
        score.refresh(true);
        assertEquals(205, score.getValue());
        assertEquals("205", total.getText().toString());
        assertEquals(205, reported[0]);

        // A loss counts down, after the delay.
        score.addPoints(-30, 1, 0, 2);
        // refresh(false) leaves the value unchanged at first; after one second of looper time it
        // is 205 - 30 = 175.
        score.refresh(false);
        assertEquals(205, score.getValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(175, score.getValue());

        score.refresh(true);
        assertEquals(175, reported[0]);
    }
}
