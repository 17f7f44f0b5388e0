package unnamed

import com.squareup.sqldelight.Query

/**
 * Gives the listener list to notify after a slideshow insert: the db_slideshow queries of
 * [source], read on each call so that queries added since are included.
 */
class ConfigValueSupplier(private val source: SlideshowQueries) : () -> List<Query<*>> {
    override fun invoke(): List<Query<*>> = source.queryListeners
}
