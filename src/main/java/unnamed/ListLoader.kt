package unnamed

/**
 * Loads a list and hands each loaded list to its [listCallback]; `StarsListConsumer` (a
 * first-commit file) is the step that hands it over.
 */
class ListLoader(val listCallback: ListCallback) {

    /** Told of each list that a [ListLoader] loads. */
    fun interface ListCallback {
        fun onListLoaded(list: List<Any?>)
    }
}
