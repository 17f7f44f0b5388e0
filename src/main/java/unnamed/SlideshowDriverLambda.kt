/*
 * On each call, returns the listener collection of the database's slideshow queries.
 */
package unnamed

class SlideshowDriverLambda(private val queries: SlideshowQueries) : Function0<Any?> {
    override fun invoke(): Any? = queries.database.slideshowQueries.queryListeners
}
