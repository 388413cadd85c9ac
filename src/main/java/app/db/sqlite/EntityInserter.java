package app.db.sqlite;

import androidx.room.h_2;

import sqlite.SqlStatement;

/**
 * Base for inserts that reuse one statement from StatementHolder per call.
 */
public abstract class EntityInserter<T> extends StatementHolder {
    public EntityInserter(h_2 database) {
        super(database);
    }

    protected abstract void bind(SqlStatement statement, T entity);

    /**
     * The statement is released in finally so a failing bind or insert never leaks it.
     */
    public final void insert(T entity) {
        SqlStatement statement = acquire();
        try {
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            release(statement);
        }
    }
}
