/*
 * No-argument function that returns values as a List backed by the array.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ArrayToListLambda(
    val values: Array<out Any?>
) : Function0<List<Any?>>, Lambda<List<Any?>>(0) {
    override fun invoke(): List<Any?> {
        return values.asList()
    }
}
