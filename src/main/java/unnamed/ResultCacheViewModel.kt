/*
 * ViewModel holding an insertion-ordered cache of any values keyed by Int.
 */
package unnamed

import androidx.lifecycle.ViewModel

class ResultCacheViewModel: ViewModel() {
    val cache = LinkedHashMap<Int,Any>()
}
