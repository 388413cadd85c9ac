/*
 * Keeps per-level results in a SQLite table named stats: time, status, completion, progress and an
 * upload value, keyed by difficulty, pack and level. Every public method calls open() first, and
 * the private query helpers run only after it reports success. The connection is held in static
 * fields that all methods share. Failures are caught and dropped: callers get null for a cursor,
 * -1 for a sum, or a write that silently does not happen.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.games.GameConfig;
import ui.StringCodec;

public class StatsDatabase {
    /**
     * One connection shared by all static methods. open() replaces it when it is null or has been
     * closed.
     */
    private static SQLiteDatabase database = null;
    private static StatsOpenHelper helper = null;
    /**
     * Counts failed getWritableDatabase() calls across all open() calls and is never reset. Once
     * it reaches 10, every later open() that needs a new connection returns false without trying.
     */
    private static int openAttempts = 0;

    /**
     * Leaves the connection open while a transaction is running. The field keeps the closed
     * handle, and open() sees isOpen() false and reconnects.
     */
    public static void close() {
        if (database != null) {
            try {
                if (database.isOpen() && !database.inTransaction()) {
                    database.close();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * The caller owns the returned cursor and must close it. It is null if the query throws.
     */
    private static Cursor queryLevelStats(int difficulty, int pack, int level) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT time, status, completion, progress, upload FROM stats WHERE difficulty = ? AND pack = ? AND level = ?",
                    new String[] {"" + difficulty, "" + pack, "" + level});
        } catch (Exception ex) {
        }
        return cursor;
    }

    /**
     * Returns null when the database cannot be opened or the query fails.
     */
    public static Cursor findLevelStats(Context context, int difficulty, int pack, int level) {
        Cursor cursor = null;
        if (open()) {
            cursor = queryLevelStats(difficulty, pack, level);
        }
        return cursor;
    }

    /**
     * Adds completion only over rows with time greater than 0, so rows whose time was never set
     * are left out. Returns -1 if the query throws.
     */
    private static int sumCompletion(int difficulty, int pack) {
        int completion = -1;
        try {
            Cursor c = database.rawQuery("SELECT SUM(completion) FROM stats WHERE difficulty = ? AND pack = ? AND time > 0",
                    new String[] {"" + difficulty, "" + pack});
            if (c != null) {
                if (c.getCount() != 0) {
                    c.moveToFirst();
                    completion = c.getInt(0);
                }
                c.close();
            }
        } catch (Exception ex) {
        }
        return completion;
    }

    public static int getCompletion(Context context, int difficulty, int pack) {
        int completion = -1;
        if (open()) {
            completion = sumCompletion(difficulty, pack);
        }
        return completion;
    }

    /**
     * Same filter and failure value as sumCompletion, but adds the stored times.
     */
    private static int sumTime(int difficulty, int pack) {
        int time = -1;
        try {
            Cursor c = database.rawQuery("SELECT SUM(time) FROM stats WHERE  difficulty = ? AND pack = ? AND time > 0",
                    new String[] {"" + difficulty, "" + pack});
            if (c != null) {
                if (c.getCount() != 0) {
                    c.moveToFirst();
                    time = c.getInt(0);
                }
                c.close();
            }
        } catch (Exception ex) {
        }
        return time;
    }

    public static int getTotalTime(Context context, int difficulty, int pack) {
        int time = -1;
        if (open()) {
            time = sumTime(difficulty, pack);
        }
        return time;
    }

    /**
     * Retries within one call until a connection is obtained or the shared attempt counter reaches
     * 10. Each retry builds a new helper only once per call.
     */
    private static boolean open() {
        if (database == null || !database.isOpen()) {
            helper = new StatsOpenHelper(GameConfig.getInstance().getContext());
            while (openAttempts < 10) {
                try {
                    database = helper.getWritableDatabase();
                } catch (Exception ex) {
                    database = null;
                }
                if (database != null) {
                    return true;
                }
                openAttempts++;
            }
            return false;
        }
        return true;
    }

    /**
     * Deletes every row but keeps the table, then closes the connection, so the next access
     * reopens it.
     */
    public static void clear() {
        try {
            if (open()) {
                database.execSQL("DELETE FROM stats");
                close();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Works as an upsert: the lookup decides between update and insert for the same difficulty,
     * pack and level. If the lookup returns a null cursor, nothing is written.
     */
    private static void saveLevelStats(int difficulty, int pack, int level, long time, int status,
                                int completion, String progress, String upload) {
        try {
            Cursor c = database.rawQuery("SELECT time, status, completion, progress, upload FROM stats WHERE difficulty = ? AND pack = ? AND level = ?",
                    new String[] {"" + difficulty, "" + pack, "" + level});

            ContentValues values = new ContentValues();
            values.put("difficulty", difficulty);
            values.put("pack", pack);
            values.put("level", level);
            values.put("time", time);
            values.put("status", status);
            values.put("completion", completion);
            values.put("progress", progress);
            values.put("upload", upload);

            if (c != null) {
                if (c.getCount() != 0) {
                    database.update("stats", values, "difficulty = " + difficulty + " AND pack = " + pack + " AND level = " + level, null);
                } else {
                    database.insert("stats", null, values);
                }
                c.close();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The upload value is a checksum of pack, level, time and completion joined with no separators
     * plus a fixed suffix. For example, pack 1, level 12, time 3000 and completion 100 give
     * "1123000100" followed by the suffix.
     */
    public static void recordLevel(Context context, int difficulty, int pack, int level, long time, int status,
                                   int completion, String progress) {
        if (open()) {
            saveLevelStats(difficulty, pack, level,
                    time, status, completion, progress, StringCodec.checksum("" + pack + level + time + completion + "CWDFMXQCW"));
        }
    }

    /**
     * Version 2 of the file "database.db". onCreate builds the table, and onUpgrade is empty, so
     * an existing table keeps its current columns.
     */
    private static class StatsOpenHelper extends SQLiteOpenHelper {
        StatsOpenHelper(Context context) {
            super(context, "database.db", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL("CREATE TABLE stats (_id integer primary key, difficulty integer not null, pack integer not null, "
                        + "level integer not null, time long not null, status integer not null, completion integer not null, "
                        + "progress text not null, upload text not null)");
            } catch (Exception ex) {
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
