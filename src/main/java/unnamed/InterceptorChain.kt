/*
 * Runs a list of ViewPump inflation interceptors in order, giving each a new chain that points at
 * the next index.
 */
package unnamed

import io.github.inflationx.viewpump.InflateRequest
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

class InterceptorChain(
    private val interceptors: List<Interceptor>,
    private val index: Int,
    private val request: InflateRequest
) : Interceptor.Chain {

    override fun proceed(request: InflateRequest): InflateResult {
        // An index at or past the end means the last interceptor called proceed with no
        // interceptor left, so this throws.
        if (index >= interceptors.size) throw AssertionError("no interceptors added to the chain")
        // For example, with two interceptors, index 0 calls the first with a chain at index 1. The
        // request passed in travels onward, not the stored one.
        return interceptors[index].intercept(InterceptorChain(interceptors, index + 1, request))
    }

    override fun request() = request
}
