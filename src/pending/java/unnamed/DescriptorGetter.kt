package unnamed

/**
 * Function that reads a value held by the database of the slideshow queries.
 */
class DescriptorGetter(
    private val source: SlideshowQueries,
) : () -> Any? {

    /**
     * Reads the value from the source queries' database.
     */
    override fun invoke(): Any? {
        // Read on each call, so the result reflects the current queryList.
        return source.database.queries.queryList
    }
}
