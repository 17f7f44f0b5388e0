/*
 * Forwards each (LoadType, LoadState) invocation unchanged to the wrapped manager's setState,
 * keeping no state of its own.
 */
package unnamed

import androidx.paging.LoadState
import androidx.paging.LoadType
import androidx.paging.PagedList.LoadStateManager

/**
 * Adapts LoadStateManager.setState to a plain function type.
 */
class SetStateFunction(private val receiver: LoadStateManager): (LoadType, LoadState) -> Unit {
    override fun invoke(type: LoadType, state: LoadState) {
        receiver.setState(type, state)
    }
}
