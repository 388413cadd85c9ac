/*
 * Pools reusable SupportSQLiteQuery objects that record bind arguments in per-slot arrays and
 * replay them onto a real program. obtain takes the smallest pooled statement whose capacity fits
 * the requested bind count, or builds a new one. The caller binds values, hands the object over as
 * a query whose bindTo copies them, then calls release to return it. POOL is the only shared
 * state, and every read or write of it happens inside a lock on POOL.
 */
package app.db.sqlite;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public class PooledSqliteStatement implements SupportSQLiteQuery, SupportSQLiteProgram {
    /**
     * Keyed by capacity, so it keeps at most one statement per capacity, and putting a second one
     * with the same capacity replaces the first.
     */
    static final TreeMap<Integer, PooledSqliteStatement> POOL = new TreeMap<>();

    /**
     * Type codes per slot: 1 null, 2 long, 3 double, 4 string, 5 blob, matching the cases in
     * bindTo.
     */
    private final int[] bindTypes;
    final long[] longValues;
    final double[] doubleValues;
    final String[] stringValues;
    final byte[][] blobValues;
    int bindCount;
    final int capacity;
    private volatile String query;

    private PooledSqliteStatement(int capacity) {
        this.capacity = capacity;
        // SQLite bind indexes start at 1, so each array has one extra slot and slot 0 stays
        // unused.
        int size = capacity + 1;
        bindTypes = new int[size];
        longValues = new long[size];
        doubleValues = new double[size];
        stringValues = new String[size];
        blobValues = new byte[size][];
    }

    public static PooledSqliteStatement obtain(String query, int bindCount) {
        synchronized (POOL) {
            // Picks the smallest capacity at least bindCount: with capacities 2, 5 and 9 pooled, a
            // request for 4 takes the 5.
            Map.Entry<Integer, PooledSqliteStatement> entry = POOL.ceilingEntry(bindCount);
            if (entry != null) {
                POOL.remove(entry.getKey());
                PooledSqliteStatement statement = entry.getValue();
                statement.init(query, bindCount);
                return statement;
            }
        }
        // Built outside the lock with capacity exactly bindCount, since nothing pooled was large
        // enough.
        PooledSqliteStatement statement = new PooledSqliteStatement(bindCount);
        statement.init(query, bindCount);
        return statement;
    }

    private static void trimPool() {
        // Above 15 entries it cuts down to 10, dropping the largest capacities first: with 16
        // entries, trimCount is 6.
        if (POOL.size() > 15) {
            int trimCount = POOL.size() - 10;
            Iterator<Integer> iterator = POOL.descendingKeySet().iterator();
            while (trimCount > 0) {
                iterator.next();
                iterator.remove();
                trimCount--;
            }
        }
    }

    @Override
    public void bindString(int index, String value) {
        bindTypes[index] = 4;
        stringValues[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        bindTypes[index] = 3;
        doubleValues[index] = value;
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        // Only slots 1 through bindCount are replayed; a slot whose type code matches no case,
        // such as 0 in a new statement, binds nothing.
        for (int i = 1; i <= bindCount; i++) {
            switch (bindTypes[i]) {
                case 1:
                    statement.bindNull(i);
                    break;
                case 2:
                    statement.bindLong(i, longValues[i]);
                    break;
                case 3:
                    statement.bindDouble(i, doubleValues[i]);
                    break;
                case 4:
                    statement.bindString(i, stringValues[i]);
                    break;
                case 5:
                    statement.bindBlob(i, blobValues[i]);
                    break;
            }
        }
    }

    @Override
    public void bindLong(int index, long value) {
        bindTypes[index] = 2;
        longValues[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        bindTypes[index] = 5;
        blobValues[index] = value;
    }

    @Override
    public void bindNull(int index) {
        bindTypes[index] = 1;
    }

    @Override
    public String getSql() {
        return query;
    }

    @Override
    public int getArgCount() {
        return bindCount;
    }

    /**
     * Every slot becomes NULL, and the pooled string and blob references are dropped.
     */
    @Override
    public void clearBindings() {
        Arrays.fill(bindTypes, 1);
        Arrays.fill(stringValues, null);
        Arrays.fill(blobValues, null);
    }

    @Override
    public void close() {
    }

    /**
     * This, not close, is what returns the statement to the pool.
     */
    public void release() {
        synchronized (POOL) {
            POOL.put(capacity, this);
            trimPool();
        }
    }

    /**
     * Only the query and count change here; the slot arrays keep earlier values until they are
     * bound again or clearBindings runs.
     */
    void init(String query, int bindCount) {
        this.query = query;
        this.bindCount = bindCount;
    }
}
