@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.paging.LegacyPageFetcher
import androidx.paging.LoadState
import androidx.paging.LoadType
import androidx.paging.PagedList

/**
 * Forwards load state changes to the listener of [target].
 */
class ForwardingStateObserver(
    private val target: LegacyPageFetcher<Any, Any>
) : PagedList.LoadStateManager() {

    override fun onStateChanged(type: LoadType, state: LoadState) {
        // Every call is passed on unchanged to target.pageConsumer.
        target.pageConsumer.onStateChanged(type, state)
    }
}
