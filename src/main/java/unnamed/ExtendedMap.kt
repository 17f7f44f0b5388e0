/*
 * Mutable map with non-null values that can also return a snapshot.
 */
package unnamed

interface ExtendedMap<K,V:Any> : MutableMap<K,V> {
    fun snapshot(): Any
}
