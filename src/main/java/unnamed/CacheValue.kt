package unnamed

/**
 * What [CloseableLruCache] holds: a value that owns a resource and is closed when the cache
 * evicts it, i.e. any [AutoCloseable].
 */
typealias CacheValue = AutoCloseable
