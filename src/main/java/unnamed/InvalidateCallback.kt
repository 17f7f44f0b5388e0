/*
 * Adapts a paging source's invalidate method to DataSource.InvalidatedCallback, so invalidating a
 * legacy data source also invalidates the paging source. Equality and hash code come from a
 * function reference to source.invalidate, so two wrappers around the same source compare equal.
 */
package unnamed

import androidx.paging.DataSource
import androidx.paging.LegacyPagingSource
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

// Wraps source::invalidate; instances compare equal through their function reference
class InvalidateCallback(val source: LegacyPagingSource<Any, Any>) : DataSource.InvalidatedCallback, FunctionAdapter
{
	override fun getFunctionDelegate(): Function<*> =
		FunctionReferenceImpl(0, source, LegacyPagingSource::class.java, "invalidate", "invalidate()V", 0)

	override fun onInvalidated() { source.invalidate() }

	override fun equals(other: Any?): Boolean =
		if(other is DataSource.InvalidatedCallback && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false

	override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
