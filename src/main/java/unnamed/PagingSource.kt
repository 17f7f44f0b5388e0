@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.paging.InvalidateCallbackTracker
import androidx.paging.PagingState

/**
 * Source of paged data, loaded page by page for a key.
 */
@Suppress("unused")
abstract class PagingSource<Key : Any, Value : Any> {
    /**
     * Each queued callback is run directly by the lambda, with nothing passed in place of the
     * second argument.
     */
    val invalidateCallbacks = InvalidateCallbackTracker({ callback: () -> Unit -> callback() }, null)

    /**
     * Returns a key to pass into [load] for the next refresh, taken from [state].
     *
     * @return The key to pass to [load] for the next refresh.
     */
    abstract fun getRefreshKey(state: PagingState<Key, Value>): Key?

    /**
     * Loads the page described by [params].
     *
     * @param params Parameters for the load, including the key to load, and requested size.
     * @return [LoadResult] representing success or failure of the load.
     *
     * @see [LoadParams]
     */
    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    /** Parameters for a load: requested size, placeholder flag and the key to load. */
    abstract class LoadParams<Key : Any>(
        val loadSize: Int,
        val placeholdersEnabled: Boolean
    ) {
        /**
         * Key for the page to be loaded.
         */
        abstract val key: Key?

        @Suppress("Unused")
        class LoadParamsRefresh<Key : Any>(
            loadSize: Int,
            key: Key?,
            placeholdersEnabled: Boolean
        ) : LoadParams<Key>(loadSize, placeholdersEnabled) {
            // Only a refresh key may be null; append and prepend keys are non-null.
            override val key: Key? = key
        }


        @Suppress("Unused")
        class LoadParamsAppend<Key : Any>(
            loadSize: Int,
            key: Key,
            placeholdersEnabled: Boolean
        ) : LoadParams<Key>(loadSize, placeholdersEnabled) {
            override val key: Key = key

        }

        @Suppress("Unused")
        class LoadParamsPrepend<Key : Any>(
            loadSize: Int,
            override val key: Key,
            placeholdersEnabled: Boolean
        ) : LoadParams<Key>(
            loadSize = loadSize,
            placeholdersEnabled = placeholdersEnabled
        )
    }

    /**
     * Return type for [load].
     */
    sealed class LoadResult<Key : Any, Value : Any> {
        /**
         * Success result object for [PagingSource.load].
         */
        class Page<Key : Any, Value : Any> constructor(
            val itemsBefore: Int,
            val itemsAfter: Int,
            val prevKey: Key?,
            val nextKey: Key?,
            val data: List<Value>
        ) : LoadResult<Key, Value>() {
            init {
                // Int.MIN_VALUE is the only negative value accepted; any other negative count
                // throws IllegalArgumentException here.
                require(itemsBefore == Int.MIN_VALUE || itemsBefore >= 0) {
                    "itemsBefore cannot be negative"
                }
                require(itemsAfter == Int.MIN_VALUE || itemsAfter >= 0) {
                    "itemsAfter cannot be negative"
                }
            }

            /**
             * Two pages are equal only when the data lists are equal and all four other fields
             * match.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Page<*, *>) return false
                return data == other.data &&
                    prevKey == other.prevKey &&
                    nextKey == other.nextKey &&
                    itemsBefore == other.itemsBefore &&
                    itemsAfter == other.itemsAfter
            }

            /**
             * Keeps hashCode consistent with equals. For example, empty data and null keys with
             * counts 0 and 0 give 1·31⁴ = 923521, since emptyList hashes to 1.
             */
            override fun hashCode(): Int {
                var result = data.hashCode()
                result = result * 31 + (prevKey?.hashCode() ?: 0)
                result = result * 31 + (nextKey?.hashCode() ?: 0)
                result = result * 31 + itemsBefore
                result = result * 31 + itemsAfter
                return result
            }

            override fun toString(): String =
                "Page(data=$data, prevKey=$prevKey, nextKey=$nextKey, itemsBefore=$itemsBefore, itemsAfter=$itemsAfter)"

            companion object {
                /**
                 * EMPTY is typed Page<Any, Any>, with zero counts on both sides, no keys and no
                 * data.
                 */
                val EMPTY = Page<Any, Any>(0, 0, null, null, emptyList())
            }
        }

        /**
         * Error result object for [PagingSource.load].
         * It keeps no throwable, so any two errors compare equal.
         */
        class LoadResultError<Key : Any, Value : Any> : LoadResult<Key, Value>() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is LoadResultError<*, *>
            }

            override fun hashCode(): Int = javaClass.hashCode()

            override fun toString(): String = "Error(throwable=null)"
        }
    }
}
