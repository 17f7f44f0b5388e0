/*
 * Pairs a value with its integer index; being a data class, it gets equality, hashing and copy.
 */
package unnamed

data class IndexedValue<out T>(val index: Int, val value: T)
