/*
 * Function type whose call takes twelve nullable arguments of fixed types and returns any value.
 */
package unnamed

interface TwelveArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, R> : Function<R> {

    fun call(
        p1: Long?,
        p2: String?,
        p3: String?,
        p4: String?,
        p5: String?,
        p6: Any?,
        p7: Any?,
        p8: Any?,
        p9: String?,
        p10: Any?,
        p11: Int?,
        p12: Any?
    ): Any?
}
