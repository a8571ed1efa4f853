/*
 * Read-only holder for a database's context, name, callback, downgrade flag and no-backup flag.
 */
package db.config

import android.content.Context

class DatabaseConfiguration(
    @JvmField val context: Context?,
    @JvmField val name: String?,
    @JvmField val callback: DatabaseCallback,
    @JvmField val allowDowngrade: Boolean,
    @JvmField val useNoBackup: Boolean
)
