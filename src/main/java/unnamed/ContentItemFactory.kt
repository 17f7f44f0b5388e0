package unnamed

import kotlin.jvm.functions.Function18

/**
 * Adapts the 18-argument NewsItem2.Impl constructor to a Function18 so it can be passed as a
 * function value; arguments are forwarded in order.
 */
object ContentItemFactory : Function18<Long, String, String, String, String, Long, String, @kotlin.jvm.JvmSuppressWildcards Boolean, @kotlin.jvm.JvmSuppressWildcards Boolean, @kotlin.jvm.JvmSuppressWildcards Boolean, @kotlin.jvm.JvmSuppressWildcards Boolean, String, String, String, String, Int, Int, String, NewsItem2.Impl> {
    override fun invoke(p0: Long, p1: String, p2: String, p3: String, p4: String, p5: Long, p6: String, p7: Boolean, p8: Boolean, p9: Boolean, p10: Boolean, p11: String, p12: String, p13: String, p14: String, p15: Int, p16: Int, p17: String): NewsItem2.Impl {
        return NewsItem2.Impl(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17)
    }

}
