package unnamed

import android.content.Context

/**
 * The instance behind [net.elnovel.sdk.Elnovel]: sends a page view to the Elnovel counter of
 * [account] through [ElnovelImpl] (visitor counters, the request, the queue of unsent events), or
 * to another counter when the caller names one (an [ElnovelImpl] of that counter, made once).
 */
class ElnovelSdk(private val context: Context, private val account: String) {
    private val counters = mutableMapOf(account to ElnovelImpl(context, account))

    /** Sends [page] as the event's name, to [counterExtranet] when given, else to [account]. */
    suspend fun sendPage(page: String, counterExtranet: String? = null) {
        val counter = counterExtranet ?: account
        counters.getOrPut(counter) { ElnovelImpl(context, counter) }.send(evtName = page)
    }
}
