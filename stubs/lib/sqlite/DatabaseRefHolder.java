// Stand-in for sqlite-framework's internal DBRefHolder: keeps the wrapper of the open database.
package sqlite;

public final class DatabaseRefHolder {
    public FrameworkSQLiteDatabase db;
}
