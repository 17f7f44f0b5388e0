/*
 * Pairs a ViewModel class with a function building it from an AttributeMap.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function1

class ViewModelFactory<T: ViewModel>(val modelClass: Class<T>, factory: Function1<AttributeMap, T>) {
    val factory: Function1<AttributeMap, T> = factory
}
