/*
 * Holds items in an atomic array that grows on demand. A read past the end returns null. A write
 * past the end copies the existing items into a larger array and then publishes that array through
 * the volatile field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.math.max

class GrowableArray<T>(initialSize: Int) {
    @Volatile
    private var array: AtomicReferenceArray<T?> = AtomicReferenceArray(initialSize)
    
    /**
     * Reports the capacity of the current array, empty slots included, not the number of items
     * set.
     */
    fun size(): Int = array.length()
    
    fun get(index: Int): T? {
        // The field is read once, so the length check and the read use the same array even if set
        // replaces it meanwhile.
        val currentArray = array
        return if (index < currentArray.length()) {
            currentArray.get(index)
        } else {
            null
        }
    }
    
    @Suppress("UNCHECKED_CAST")
    fun set(index: Int, value: kotlinx.coroutines.scheduling.CoroutineScheduler.Worker) {
        val currentArray = array
        val currentSize = currentArray.length()
        
        if (index < currentSize) {
            currentArray.set(index, value as T)
        } else {
            // The array at least doubles: with size 4, index 5 gives max(6, 8) = 8, and index 20
            // gives 21.
            val newSize = max(index + 1, currentSize * 2)
            val newArray = AtomicReferenceArray<T?>(newSize)
            
            for (i in 0 until currentSize) {
                newArray.set(i, currentArray.get(i))
            }
            newArray.set(index, value as T)
            // The new array is fully filled before it is assigned, so readers see either the old
            // array or the complete new one.
            array = newArray
        }
    }
}
