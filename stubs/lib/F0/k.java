// Stand-in for sqlite-framework's internal FrameworkSQLiteProgram: binds arguments on a framework SQLiteProgram.
package F0;

import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.SupportSQLiteProgram;

public final class k implements SupportSQLiteProgram {
    public final SQLiteProgram a;

    public k(SQLiteProgram program) {
        this.a = program;
    }

    @Override
    public void bindNull(int index) {
        a.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        a.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        a.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        a.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        a.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        a.clearBindings();
    }

    @Override
    public void close() {
        a.close();
    }
}
