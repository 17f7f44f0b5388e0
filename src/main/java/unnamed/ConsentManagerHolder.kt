package unnamed

import android.content.Context

/**
 * Holds the app's one [ConsentManager], so that the consent screen, the consent message and the
 * component graph (DatabaseProvider) share the same listener on the consent preferences instead
 * of each making its own. Readers lock on this object while they create the missing instance.
 */
object ConsentManagerHolder {

    @Volatile
    var instance: ConsentManager? = null

    /** The shared manager, created for [context] and [cmpId] by the first caller. */
    fun obtain(context: Context, cmpId: String?): ConsentManager = synchronized(this) {
        instance ?: ConsentManager(context.applicationContext, cmpId).also { instance = it }
    }
}
