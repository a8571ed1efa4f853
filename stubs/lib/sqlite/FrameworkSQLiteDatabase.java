// Stand-in for sqlite-framework's internal FrameworkSQLiteDatabase: wraps an open SQLiteDatabase.
package sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.List;

/**
 * Implements no SupportSQLiteDatabase, unlike sqlite-framework's class, which does.
 */
public final class FrameworkSQLiteDatabase {
    public final SQLiteDatabase delegate;

    public FrameworkSQLiteDatabase(SQLiteDatabase database) {
        this.delegate = database;
    }

    public String getPath() {
        return delegate.getPath();
    }

    public List<Pair<String, String>> getAttachedDbs() {
        return delegate.getAttachedDbs();
    }

    public void close() {
        delegate.close();
    }
}
