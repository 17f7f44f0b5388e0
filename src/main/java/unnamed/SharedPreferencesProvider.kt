package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import javax.inject.Provider

/**
 * The app's default SharedPreferences (the file of the graph's StorageModule: launch counter,
 * version code, push and settings keys), for the receivers that run without the graph.
 */
class SharedPreferencesProvider(private val context: Context) : Provider<SharedPreferences> {

    override fun get(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
