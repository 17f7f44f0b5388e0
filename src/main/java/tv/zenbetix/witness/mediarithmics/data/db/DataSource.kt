/*
 * Stores JSON activity records in the activity table and reads them back oldest first, in batches,
 * so they can be removed once handled. Statements are compiled lazily on first use and then
 * reused, with their arguments rebound on every call, all against the one database opened by the
 * given helper. close shuts that helper, after which the compiled statements belong to a closed
 * database.
 */
package tv.zenbetix.witness.mediarithmics.data.db

import android.database.sqlite.SQLiteOpenHelper

import java.io.Closeable

import tv.zenbetix.witness.mediarithmics.data.db.model.DbActivity

class DataSource(private val openHelper: SQLiteOpenHelper) : Closeable {

    private val insertActivityStatement by lazy {
        openHelper.readableDatabase.compileStatement("INSERT OR REPLACE INTO activity(json, status, last_modified) VALUES(?, ?, ?)")
    }

    @Suppress("DEPRECATION") private val selectStatement by lazy {
        openHelper.readableDatabase.compileStatement("SELECT * FROM activity ORDER BY last_modified ASC LIMIT ?")
    }

    private val removeActivityStatement by lazy {
        openHelper.readableDatabase.compileStatement("DELETE from activity where _id = ?")
    }

    private val hasActivitiesStatement by lazy {
        openHelper.readableDatabase.compileStatement("SELECT COUNT(_id) > 0 FROM activity")
    }

    private val countActivitiesStatement by lazy {
        openHelper.readableDatabase.compileStatement("SELECT COUNT(_id) FROM activity")
    }

    fun activityCount(): Int {
        return countActivitiesStatement.simpleQueryForLong().toInt()
    }

    override fun close() = openHelper.close()

    @Suppress("DEPRECATION") fun getActivities(limit: Int): List<DbActivity> {
        var ret: MutableList<DbActivity> = ArrayList()

        selectStatement.bindLong(1, limit.toLong())
        openHelper.readableDatabase.rawQuery(
            "SELECT * FROM activity ORDER BY last_modified ASC LIMIT ?",
            arrayOf(limit.toString())
        )?.let { cursor ->
            cursor.use {
                // An empty result leaves the initial empty list; otherwise rows come back by
                // ascending last_modified, at most limit of them, so limit 10 with 3 stored rows
                // yields 3.
                if (it.moveToFirst()) {
                    ret = ArrayList(it.count)
                    do {
                        ret.add(DbActivity.fromCursor(cursor))
                    } while (it.moveToNext())
                }
            }
        }
        return ret
    }

    fun hasActivities(): Boolean {
        // The query yields 1 when any row exists and 0 when the table is empty.
        return hasActivitiesStatement.simpleQueryForLong().toInt() == 1
    }

    fun insertOrUpdateActivity(
        data: String, synced: Boolean
    ) {
        insertActivityStatement.bindString(1, data)
        // synced is stored as status 1 or 0; no _id is bound, so AUTOINCREMENT gives each call a
        // new row.
        insertActivityStatement.bindLong(2, synced.let { if (it) 1L else 0L })
        insertActivityStatement.bindLong(3, System.currentTimeMillis())

        insertActivityStatement.executeInsert()
    }

    fun removeActivities(activities: List<DbActivity>) {
        // All deletes share one transaction, so an exception before setTransactionSuccessful rolls
        // back every delete in the batch.
        openHelper.readableDatabase.beginTransaction()

        try {
            activities.forEach {
                removeActivityStatement.bindLong(1, it.id)
                removeActivityStatement.executeUpdateDelete()
            }
            openHelper.readableDatabase.setTransactionSuccessful()
        } finally {
            openHelper.readableDatabase.endTransaction()
        }
    }
}
