/*
 * Describes one activity row stored on the device, with a data-class implementation and the SQL
 * for an `activity` table keyed by an autoincrement id. `fromCursor` turns a query row back into
 * an object by column position, so the row must use the `CREATE_TABLE` column order: id, json,
 * status, last_modified. The select queries return rows oldest first by `last_modified`.
 */
package tv.zenbetix.witness.mediarithmics.data.db.model

import android.database.Cursor

interface DbActivity {

    val id: Long
    val json: String?
    val status: Boolean?
    val lastModified: Long

    data class Impl(
            override val id: Long,
            override val json: String?,
            override val status: Boolean?,
            override val lastModified: Long
    ) : DbActivity

    companion object {
        /**
         * Reads columns 0 to 3 by index, so pass a cursor from a `SELECT *` query such as
         * `SQL_SELECT_FIRST_PAGE`. A stored status of 1 becomes true, any other integer becomes
         * false, and SQL NULL stays null.
         */
        fun fromCursor(cursor: Cursor): DbActivity {
            return Impl(
                    id = cursor.getLong(0),
                    json = if (!cursor.isNull(1)) cursor.getString(1) else null,
                    status = if (!cursor.isNull(2)) (cursor.getInt(2) == 1) else null,
                    lastModified = cursor.getLong(3)
            )
        }

        const val TABLE_NAME = "activity"

        const val _ID = "_id"
        const val JSON = "json"
        const val STATUS = "status"
        const val LAST_MODIFIED = "last_modified"

        const val CREATE_TABLE = "CREATE TABLE $TABLE_NAME(\n    $_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n    $JSON TEXT,\n    $STATUS INTEGER DEFAULT 0,\n    $LAST_MODIFIED INTEGER NOT NULL\n)"

        const val CREATE_INDEX_ACTIVITY_STATUS = """CREATE INDEX IF NOT EXISTS activity_idx_status ON activity($STATUS)"""

        const val CREATE_INDEX_LAST_MODIFIED = """CREATE INDEX IF NOT EXISTS activity_idx_last_modified ON activity($LAST_MODIFIED)"""

        /**
         * The single placeholder is the page size, so binding 10 returns the ten oldest rows.
         */
        const val SQL_SELECT_FIRST_PAGE = """SELECT * FROM $TABLE_NAME ORDER BY $LAST_MODIFIED ASC LIMIT ?"""

        const val SQL_SELECT_ALL = """SELECT * FROM $TABLE_NAME ORDER BY $LAST_MODIFIED ASC"""

        /**
         * `_id` is left out of the column list, so SQLite assigns a new id to each inserted row.
         */
        const val SQL_INSERT_ITEM = """INSERT OR REPLACE INTO $TABLE_NAME($JSON, $STATUS, $LAST_MODIFIED) VALUES(?, ?, ?)"""

        const val SQL_DELETE_ITEM = """DELETE from $TABLE_NAME where $_ID = ?"""

        const val ACTIVITIES_COUNT = """SELECT COUNT($_ID) FROM $TABLE_NAME"""

        /**
         * Returns one integer column, 1 when rows exist and 0 when the table is empty.
         */
        const val HAS_ACTIVITIES = """SELECT COUNT($_ID) > 0 FROM $TABLE_NAME"""
    }
}
