package unnamed

class InterceptorChain(
    private val interceptors: List<Interceptor2>,
    private val index: Int,
    private val request: Request
) : Interceptor2.Chain {

    override fun proceed(request: Request): Response {
        if (index >= interceptors.size) throw AssertionError("no interceptors added to the chain")
        // Each interceptor gets a new chain one step further on, carrying the passed request
        // rather than this chain's own.
        return interceptors[index].intercept(InterceptorChain(interceptors, index + 1, request))
    }

    override fun request() = request
}
