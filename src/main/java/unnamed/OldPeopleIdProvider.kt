package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase

/**
 * What the migration of the old people ids works with: the app context, whose assets hold the
 * bundled people_mapping database, and that database once the people repository has unpacked and
 * opened it. AppService creates one for the migrate.old_people_id action and closes it when the
 * migration returns, so the read-only mapping database is opened at most once per migration.
 */
class OldPeopleIdProvider(val context: Context) : AutoCloseable {

    /**
     * The opened mapping database (table people_mapping: old_id, new_id), or null until the first
     * person to migrate needs it.
     */
    var database: SQLiteDatabase? = null

    /**
     * Closes the mapping database if it was opened.
     */
    override fun close() {
        database?.close()
        database = null
    }
}
