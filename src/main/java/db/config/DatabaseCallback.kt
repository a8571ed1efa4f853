package db.config

import android.database.sqlite.SQLiteDatabase
import sqlite.FrameworkSQLiteDatabase
import java.io.File
import java.io.IOException

abstract class DatabaseCallback(@JvmField val version: Int) {

    companion object {

        /**
         * Deletes the database file located at the specified path.
         *
         * @param path The path to the database file to delete.
         */
        @JvmStatic
        fun deleteDatabase(path: String) {
            // An in-memory database has no file. The name is matched case-insensitively.
            if (path.equals(":memory:", ignoreCase = true)) {
                return
            }

            // Trimming removes spaces and control characters, so a path made only of those is
            // skipped. The untrimmed path is still the one deleted.
            val trimmedPath = path.trim { it <= ' ' }

            // Early return if the file path is empty
            if (trimmedPath.isEmpty()) {
                return
            }

            try {
                val file = File(path)
                // Besides the file itself, this also removes SQLite's journal, shm and wal
                // companion files.
                SQLiteDatabase.deleteDatabase(file)

            } catch (ex: Exception) {
            }
        }
    }

    abstract fun onConfigure(db: FrameworkSQLiteDatabase)

    @Throws(IOException::class)
    abstract fun onCreate(db: FrameworkSQLiteDatabase)

    @Throws(IOException::class)
    abstract fun onUpgrade(db: FrameworkSQLiteDatabase, oldVersion: Int, newVersion: Int)

    @Throws(IOException::class)
    abstract fun onDowngrade(db: FrameworkSQLiteDatabase, oldVersion: Int, newVersion: Int)

    @Throws(IOException::class)
    abstract fun onOpen(db: FrameworkSQLiteDatabase)
}
