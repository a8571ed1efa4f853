/*
 * Wraps the query whose bindTo CursorFactoryImpl calls, typed as a four-argument function.
 */
package db.framework

import androidx.sqlite.db.SupportSQLiteQuery
import functions.FourArgumentFunction
import kotlin.jvm.internal.Lambda

class QueryDelegate(
    @JvmField val query: SupportSQLiteQuery
) : Lambda<Any?>(4), FourArgumentFunction
