/*
 * Turns a published stream into a result wrapping two streams derived from it, using millisecond
 * units and the source's scheduler. A null scheduler throws NullPointerException before anything
 * is built.
 */
package unnamed

import java.util.concurrent.TimeUnit

class PublishedDelayMapper(private val source: AppSchedulers) : (dn2<Any>) -> Any {
    override fun invoke(published: dn2<Any>): Any {
        val unit = TimeUnit.MILLISECONDS
        val scheduler = source.scheduler ?: throw NullPointerException("scheduler is null")
        // Merges both derived streams with at most two concurrent sources
        val merged = dn2.g(
                arrayOf<do2<Any>>(fo2(published, unit, scheduler), published.e(unit, source.scheduler))
        ).f(xc1.a, 2)
        return in2(merged)
    }
}
