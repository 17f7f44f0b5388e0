/*
 * Hands out one shared DataSource per process, created lazily on the first request.
 */
package tv.zenbetix.witness.mediarithmics.data.db

import android.content.Context

object DatabaseService {

    private var ctx: Context? = null

    @Volatile
    private var dataSource: DataSource? = null

    fun getDataSource(context: Context): DataSource {
        // Double-checked: the volatile field skips the lock once it is set, and the second null
        // check inside the lock stops two threads from creating two sources.
        dataSource ?: synchronized(context.applicationContext) {
            ctx = context.applicationContext

            dataSource = dataSource ?: DataSource(
                DatabaseSQLActivity(
                    context.applicationContext
                )
            )
        }

        return dataSource!!
    }

}
