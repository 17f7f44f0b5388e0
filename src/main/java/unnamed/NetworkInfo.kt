package unnamed

import android.content.Context

/**
 * Tells whether the device is online ([HttpHelper.isConnected]), so that a page fetch that cannot
 * succeed is not sent and the list keeps showing what it has stored.
 */
class NetworkInfo(context: Context) {

    private val appContext: Context = context.applicationContext

    fun isConnected(): Boolean = HttpHelper.isConnected(appContext)
}
