/*
 * Handles a corrupted SQLite database by deleting its files through
 * DatabaseCallback.deleteDatabase. If the wrapped database is already closed, only its own path is
 * deleted. Otherwise it collects the attached databases, closes the connection, and then deletes
 * either the second element of every attached pair or, if that list could not be read, the
 * database's own path.
 */
package db.framework

import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Pair
import db.config.DatabaseCallback
import java.io.IOException
import sqlite.DatabaseRefHolder
import sqlite.OpenHelper

class CorruptionHandler(
    @JvmField val callback: DatabaseCallback,
    @JvmField val config: DatabaseRefHolder
) : DatabaseErrorHandler {

    override fun onCorruption(dbObj: SQLiteDatabase?) {
        // Throws NullPointerException if the framework passes a null database.
        val db = OpenHelper.getWrappedDb(config, dbObj!!)
        if (!db.delegate.isOpen) {
            db.getPath()?.let {  DatabaseCallback.deleteDatabase(it) }
            return
        }

        var attachedDbs: List<Pair<String, String>>? = null

        try {
            try {
                attachedDbs = db.getAttachedDbs()
            } catch (e: SQLiteException) {
            }

            try {
                db.close()
            } catch (e: IOException) {
            }
        } finally {
            // Because this runs in finally, the files are still deleted when close() throws
            // something other than IOException, and that exception still propagates afterwards.
            if (attachedDbs != null) {
                for (p in attachedDbs) {
                    DatabaseCallback.deleteDatabase(p.second)
                }
            } else db.getPath()?.let {
                DatabaseCallback.deleteDatabase(it)
            }
        }
    }

}
