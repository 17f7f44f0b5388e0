package unnamed

import com.squareup.sqldelight.Query

/**
 * Function that reads a value held by the database of the slideshow queries.
 */
class DescriptorGetter(
    private val source: SlideshowQueries,
) : () -> List<Query<*>> {

    /**
     * Reads the value from the source queries' database.
     */
    override fun invoke(): List<Query<*>> {
        // Read on each call, so the result reflects the current queryList.
        return source.queryListeners
    }
}
