/*
 * Registers the lifecycle scope as an observer of its own lifecycle, or cancels the given
 * coroutine scope if the lifecycle is DESTROYED, the only state below INITIALIZED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class LifecycleRegisterAction(private val lifecycleScope: LifecycleCoroutineScopeImpl) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (lifecycleScope.lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
            lifecycleScope.lifecycle.addObserver(lifecycleScope)
        } else {
            scope.coroutineContext.cancel(null)
        }
    }
}
