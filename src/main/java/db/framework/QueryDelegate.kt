package db.framework

import androidx.sqlite.db.SupportSQLiteQuery
import b3.r_2
import kotlin.jvm.internal.Lambda

/**
 * Declared as a four-argument lambda. Its query is what CursorFactoryImpl passes each new
 * SQLiteQuery to.
 */
class QueryDelegate(
    @JvmField val query: SupportSQLiteQuery
) : Lambda<Any?>(4), r_2
