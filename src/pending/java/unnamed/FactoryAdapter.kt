/*
 * Presents a CacheEntrySupplier as a no-argument function that returns a CacheEntry, delegating
 * each call to it.
 */
package unnamed

internal class FactoryAdapter<Key : Any, Value : Any>(
    scope: ox0,
    supplier: CacheEntrySupplier
) : () -> CacheEntry<Key, Value> {

    /**
     * Only the Function0 type is checked at runtime; an entry of the wrong type shows up only
     * where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    val provider: () -> CacheEntry<Key, Value> = supplier as () -> CacheEntry<Key, Value>

    override fun invoke(): CacheEntry<Key, Value> = provider()
}
