/*
 * Creates and migrates the SQLite schema for the activity table, at schema version 2.
 */
package tv.zenbetix.witness.mediarithmics.data.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseSQLActivity constructor(
    context: Context
) : SQLiteOpenHelper(context, NAME, null, VERSION) {

    companion object {
        const val NAME = "witness-mediarithmics.db"
        const val VERSION = 2
    }

    /**
     * A downgrade discards the stored rows and rebuilds the schema.
     */
    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        dropAndCreate(db)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Only a step from version 1 is migrated in place, by adding the last_modified index; any
        // other old version drops the table and loses its rows.
        when (oldVersion + 1) {
            2 -> db?.execSQL("CREATE INDEX IF NOT EXISTS activity_idx_last_modified ON activity(last_modified)")
            else -> dropAndCreate(db)
        }
    }

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(
            """
            CREATE TABLE activity(
                _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                json TEXT,
                status INTEGER DEFAULT 0,
                last_modified INTEGER NOT NULL
            )
        """.trimIndent()
        )

        db?.execSQL("CREATE INDEX IF NOT EXISTS activity_idx_status ON activity(status)")

        // This index serves the ORDER BY last_modified reads in DataSource.
        db?.execSQL("CREATE INDEX IF NOT EXISTS activity_idx_last_modified ON activity(last_modified)")
    }

    private fun dropAndCreate(db: SQLiteDatabase?) {
        db?.execSQL("drop table if exists activity")

        onCreate(db)
    }
}
