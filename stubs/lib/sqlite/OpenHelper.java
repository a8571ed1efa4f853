// Stand-in for sqlite-framework's internal getWrappedDb: one wrapper per open database, kept in the holder.
package sqlite;

import android.database.sqlite.SQLiteDatabase;

public final class OpenHelper {
    public static FrameworkSQLiteDatabase getWrappedDb(DatabaseRefHolder holder, SQLiteDatabase database) {
        FrameworkSQLiteDatabase wrapped = holder.db;
        if (wrapped == null || wrapped.delegate != database) {
            wrapped = new FrameworkSQLiteDatabase(database);
            holder.db = wrapped;
        }
        return wrapped;
    }
}
