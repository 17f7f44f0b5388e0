/*
 * Ends an inflation chain by building the view with the request's fallback creator and wrapping
 * that view in an InflateResult.
 */
package unnamed

import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

/**
 * Interceptor that creates the requested view through the request's view factory.
 */
class InflaterInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val request = (chain as InterceptorChain).request()

        val view = request.fallbackViewCreator.onCreateView(request.parent, request.name, request.context, request.attrs)

        // The result names the created view's runtime class, or falls back to the requested name
        // when the creator returned null.
        return InflateResult(view, if (view != null) view::class.java.name else request.name, request.context, request.attrs)
    }
}
