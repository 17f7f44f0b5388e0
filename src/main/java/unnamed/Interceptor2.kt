package unnamed

import io.github.inflationx.viewpump.InflateRequest
import io.github.inflationx.viewpump.InflateResult

/**
 * Handles a request passing through a [Chain] and returns the response for it.
 */
fun interface Interceptor {
  fun intercept(chain: Chain): InflateResult

  /** Gives access to the current request and lets an interceptor pass a request on. */
  interface Chain {
    fun request(): InflateRequest

    /**
     * Passes request further along the chain and returns the response that comes back.
     */
    fun proceed(request: InflateRequest): InflateResult
  }
}
