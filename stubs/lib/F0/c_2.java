// Stand-in for sqlite-framework's internal FrameworkSQLiteDatabase: wraps an open SQLiteDatabase.
package F0;

import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.List;

public final class c_2 {
    public final SQLiteDatabase a;

    public c_2(SQLiteDatabase database) {
        this.a = database;
    }

    public String getPath() {
        return a.getPath();
    }

    public List<Pair<String, String>> getAttachedDbs() {
        return a.getAttachedDbs();
    }

    public void close() {
        a.close();
    }
}
