/*
 * Runs one of three cancellation actions on a handle chosen by kind, and gives each a matching
 * description.
 */
package unnamed

import java.util.concurrent.Future
import kotlinx.coroutines.DisposableHandle

class CancelHandler(val kind: Int, val handle: Any) : BaseSubscriber() {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            // The Future is cancelled only when a cause is given, and without interrupting a
            // running task.
            0 -> if (cause != null) (handle as Future<*>).cancel(false)
            1 -> (handle as DisposableHandle).dispose()
            else -> (handle as Function1<Throwable?, Unit>).invoke(cause)
        }
    }

    override fun toString(): String = when (kind) {
        0 -> "CancelFutureOnCancel[$handle]"
        1 -> "DisposeOnCancel[$handle]"
        else -> "InvokeOnCancel[${handle::class.java.simpleName}@${DebugStrings.hexAddress(this)}]"
    }
}
