/*
 * Declares an empty subclass of ResultCallbacks carrying its own key and value types.
 */
package unnamed

class KeyValueMap<K,V> : ResultCallbacks<K,V>() {
    }
