package unnamed

import androidx.paging.LoadState
import androidx.paging.LoadType
import androidx.paging.PagedList.LoadStateManager as LoadStateHolder

/**
 * Adapts LoadStateHolder.setState to a plain function type.
 */
class SetStateFunction(private val receiver: LoadStateHolder): (LoadType, LoadState) -> Unit {
    override fun invoke(type: LoadType, state: LoadState) {
        receiver.setState(type, state)
    }
}
