package unnamed

import kotlin.jvm.functions.Function12

/**
 * Passes the twelve values straight into PersonInfo.Impl, so the parameter order must
 * match its constructor.
 */
object PeopleDetailMapper : Function12<Long, String, String?, String?, String?, String?, Boolean, Boolean?, String?, String?, Int, Int, PersonInfo.Impl> {

    override fun invoke(
        p1: Long,
        p2: String,
        p3: String?,
        p4: String?,
        p5: String?,
        p6: String?,
        p7: Boolean,
        p8: Boolean?,
        p9: String?,
        p10: String?,
        p11: Int,
        p12: Int
    ): PersonInfo.Impl = PersonInfo.Impl(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12)
}
