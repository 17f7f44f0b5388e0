/*
 * Predicate lambda returning true when a list has three or more elements.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal object ListSizeAtLeastThree : Lambda<Boolean>(1), Function1<List<*>, Boolean> {
    override fun invoke(list: List<*>): Boolean {
        return list.size >= 3
    }
}
