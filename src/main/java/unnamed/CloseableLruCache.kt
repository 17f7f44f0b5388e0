/*
 * Keeps CacheValue entries by Int key, up to maxSize.
 */
package unnamed

import android.util.LruCache

/**
 * [LruCache] that [closes][CacheValue.close] evicted entries.
 */
class CloseableLruCache(maxSize: Int) : LruCache<Int, CacheValue>(maxSize) {

    override fun entryRemoved(evicted: Boolean, key: Int, oldValue: CacheValue, newValue: CacheValue?) {
        // Only size-driven evictions close the value; an explicit remove or a put that replaces an
        // entry leaves the old value open.
        if (evicted) {
            oldValue.close()
        }
    }
}
