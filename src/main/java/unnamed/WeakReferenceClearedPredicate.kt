/*
 * Predicate that is true once a weak reference's referent is cleared.
 */
package unnamed

import java.lang.ref.WeakReference

object WeakReferenceClearedPredicate : (WeakReference<*>) -> Boolean {
    override fun invoke (reference: WeakReference<*>) = reference.get() == null
}
