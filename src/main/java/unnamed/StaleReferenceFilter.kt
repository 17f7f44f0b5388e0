/*
 * Predicate matching weak references that were cleared or that point to exactly the given
 * callback.
 */
package unnamed

import androidx.paging.PagedList
import java.lang.ref.WeakReference

class StaleReferenceFilter(val target: PagedList.Callback?) : Function1<WeakReference<*>, Boolean> {

  override fun invoke(reference: WeakReference<*>): Boolean {
    return reference.get() == null || reference.get() === target
  }
}
