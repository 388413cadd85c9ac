/*
 * Writes level rows with StatsDatabase.recordLevel and reads them back with findLevelStats,
 * getCompletion and getTotalTime. It checks the stored columns, that recording the same level
 * again keeps a single row, and that the sums skip rows without a time. The database is static
 * shared state and is closed after each test.
 */
package app.storage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.games.GameConfig;

@RunWith(RobolectricTestRunner.class)
public class StatsDatabaseTest {

    @After
    public void tearDown() {
        // Closing the static database means the next test does not reuse this test's open handle.
        StatsDatabase.close();
    }

    @Test
    public void aLevelRowIsWrittenAndReadBackAsTheGameScreenReadsIt() {
        Context context = RuntimeEnvironment.getApplication();
        GameConfig.getInstance().setContext(context);
        // 16, 3 and 0 are the three values findLevelStats looks up by. 42000 is the time in
        // milliseconds, the second 2 is read back as completion, and "{}" is the progress.
        StatsDatabase.recordLevel(context, 16, 3, 0, 42000, 1, 2, "{}");

        Cursor cursor = StatsDatabase.findLevelStats(context, 16, 3, 0);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(42000, cursor.getLong(cursor.getColumnIndexOrThrow("time")));
        assertEquals(2, cursor.getInt(cursor.getColumnIndexOrThrow("completion")));
        assertEquals("{}", cursor.getString(cursor.getColumnIndexOrThrow("progress")));
        cursor.close();
        // Changing the middle value to 4 matches no row.
        assertEquals(0, StatsDatabase.findLevelStats(context, 16, 4, 0).getCount());

        // A second play of the level replaces its row.
        StatsDatabase.recordLevel(context, 16, 3, 0, 42000, 1, 2, "{\"a\":1}");
        cursor = StatsDatabase.findLevelStats(context, 16, 3, 0);
        assertEquals(1, cursor.getCount());
        cursor.close();

        // Sums leave out rows without a time.
        StatsDatabase.recordLevel(context, 16, 3, 1, 0, 0, 5, "");
        assertEquals(2, StatsDatabase.getCompletion(context, 16, 3));
        assertEquals(42000, StatsDatabase.getTotalTime(context, 16, 3));
    }
}
