/*
 * Lets subclasses supply the column binding for one entity, while insert runs acquire, bind,
 * executeInsert and release in a fixed order. Subclasses also supply the SQL through
 * SharedSQLiteStatement's createQuery.
 */
package app.db.sqlite;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Base for inserts that reuse one statement from SharedSQLiteStatement per call.
 */
public abstract class EntityInserter<T> extends SharedSQLiteStatement {
    public EntityInserter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    public final void insert(T entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            release(statement);
        }
    }
}
