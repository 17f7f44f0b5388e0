package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenCreated
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Coroutine scope tied to a [Lifecycle].
 */
internal abstract class LifecycleScopeBase : CoroutineScope {

	abstract val lifecycle: Lifecycle

	/**
	 * Launches a new coroutine in this scope that runs [block] with the [lifecycle] and returns its [Job].
	 */
	fun launch (block: suspend CoroutineScope.() -> Unit) = (this as CoroutineScope).launch {
		// Suspends until the lifecycle is at least CREATED, then runs block.
		lifecycle.whenCreated (block)
	}

}
