/*
 * Builds a NewsItem2.Impl from eighteen row values, forwarding each argument unchanged.
 */
package unnamed

/**
 * Arguments are passed through in order; order must match the NewsItem2.Impl constructor.
 */
internal object EntityFactory: (
    Long, String, String?, String?, String?, Long, String?, Boolean, Boolean, Boolean, Boolean, String?, String?, String?, String, Int, Int, String) -> NewsItem2.Impl {
    /**
     * Required values are p1, p2, p6, p8 to p11 and p15 to p18; the rest may be null.
     */
    override fun invoke(p1: Long, p2: String, p3: String?, p4: String?, p5: String?, p6: Long, p7: String?, p8: Boolean, p9: Boolean, p10: Boolean, p11: Boolean, p12: String?, p13: String?, p14: String?, p15: String, p16: Int, p17:Int, p18: String): NewsItem2.Impl {
        return NewsItem2.Impl(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, p18)
    }
}
