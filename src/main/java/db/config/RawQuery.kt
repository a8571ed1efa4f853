package db.config

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * The SQL is fixed and has no bind arguments, so bindTo binds nothing and argCount is always 0.
 */
class RawQuery(@JvmField val query: String) : SupportSQLiteQuery {
    override fun bindTo(program: SupportSQLiteProgram) {
    }

    override val sql: String
        get() = query

    override val argCount: Int
        get() = 0

}
