/*
 * A predicate over WeakReference entries: true for cleared references and for those holding this
 * exact listener, compared by identity.
 */
package unnamed

import androidx.paging.LoadState
import androidx.paging.LoadType
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Lambda

internal class WeakListenerFilter(private val listener: Function2<LoadType, LoadState, Unit>) : Lambda<Boolean>(1), Function1<Any?, Boolean> {
	override fun invoke(reference: Any?): Boolean {
		reference as WeakReference<*>
		return reference.get() == null || reference.get() === listener
	}
}
