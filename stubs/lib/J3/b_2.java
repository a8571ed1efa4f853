// Stand-in for sqlite-framework's internal getWrappedDb: one wrapper per open database, kept in the holder.
package J3;

import android.database.sqlite.SQLiteDatabase;

import F0.c_2;
import F0.d_2;

public final class b_2 {
    public static c_2 t(d_2 holder, SQLiteDatabase database) {
        c_2 wrapped = holder.a;
        if (wrapped == null || wrapped.a != database) {
            wrapped = new c_2(database);
            holder.a = wrapped;
        }
        return wrapped;
    }
}
