package unnamed

import java.lang.ref.WeakReference

internal class WeakListenerFilter(private val listener: Function2<r02, q02, Unit>) : nx1(1), Function1<Any?, Boolean> {
	override fun invoke(reference: Any?): Boolean {
		reference as WeakReference<*>
		// Matches cleared references as well as the one holding this listener, compared by
		// identity.
		return reference.get() == null || reference.get() === listener
	}
}
