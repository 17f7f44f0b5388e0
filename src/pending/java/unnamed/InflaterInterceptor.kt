package unnamed

/**
 * Interceptor that creates the requested view through the request's view factory.
 */
class InflaterInterceptor : Interceptor2 {

    override fun intercept(chain: Interceptor2.Chain): InflateResult {
        val request = (chain as InterceptorChain).request

        val view = request.factory2.onCreateView(request.parent, request.name, request.context, request.attrs)

        // Names the created view's class, or the requested name when the factory returned null.
        return InflateResult(view, if (view != null) view::class.java.name else request.name, request.context, request.attrs)
    }
}
