package unnamed

/**
 * Result callbacks kept under their keys: a plain key-to-value map, which `KeyValueMap` (a first-commit
 * file) takes as it is. [Callback] is the base of a single result callback, which
 * `EmptyResultCallback` extends.
 */
open class ResultCallbacks<K, V> : LinkedHashMap<K, V>() {

    /**
     * Base of one result callback of a [ResultCallbacks] map; its subclasses bring their own
     * completion (`EmptyResultCallback` completes with an empty success).
     */
    open class Callback<A, B>
}
