package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.squareup.sqldelight.android.AndroidSqliteDriver

/**
 * The graph's module for what the app keeps on the device: the default shared preferences and
 * the news cache database.
 */
class StorageModule {
    fun sharedPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    fun newsDatabase(context: Context): NewsDatabase = NewsDatabase(
        AndroidSqliteDriver(NewsDatabase.SchemaCallback, context, DATABASE_NAME),
        MenuAdapter(StringListAdapter()),
        NewsAdapter(StringListAdapter())
    )

    companion object {
        const val DATABASE_NAME = "news.db"
    }
}
