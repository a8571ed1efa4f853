package db.config

import E0.g_2
import E0.h_2

/**
 * The SQL is fixed and has no bind arguments, so f binds nothing and argCount is always 0.
 */
class RawQuery(@JvmField val query: String) : h_2 {
    override fun f(program: g_2) {
    }

    override val sql: String
        get() = query

    override val argCount: Int
        get() = 0

}
