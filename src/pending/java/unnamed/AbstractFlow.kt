/*
 * Runs the stored block on a wrapper of the collector bound to the current context, calling u() on
 * it in finally.
 */
package unnamed

import kotlin.coroutines.coroutineContext

internal abstract class AbstractFlow<T : Any> : k71<T> {
	public override suspend fun a(collector: l71<T>) {
		val safeCollector = ym3<T>(collector, coroutineContext)
		try {
			(this as cn3<T>).a.invoke(safeCollector)
		} finally {
			safeCollector.u()
		}
	}
}
