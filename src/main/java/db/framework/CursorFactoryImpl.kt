package db.framework

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import sqlite.FrameworkSQLiteProgram

class CursorFactoryImpl(
    @JvmField val delegate: QueryDelegate
) : SQLiteDatabase.CursorFactory {

    /**
     * Before the cursor is built, the delegate's query gets the compiled SQLiteQuery wrapped in FrameworkSQLiteProgram.
     * A null query throws NullPointerException at the !!.
     */
    override fun newCursor(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): Cursor {
        delegate.query.bindTo(FrameworkSQLiteProgram(query!!))
        return SQLiteCursor(masterQuery, editTable, query)
    }
}
