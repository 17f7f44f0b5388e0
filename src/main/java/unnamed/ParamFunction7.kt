/*
 * Builds a Request from four strings, two nullable ints and one more string.
 */
package unnamed

interface ParamFunction7<P1, P2, P3, P4, P5, P6, P7, R> : Function<R> {
    fun createRequest(
        p1: String,
        p2: String,
        p3: String,
        p4: String,
        p5: Int?,
        p6: Int?,
        p7: String
    ): Request
}
