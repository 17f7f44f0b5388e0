package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the Elnovel requests with the user agent that [ElnovelImpl] builds (app, version, the
 * system's agent and the device type), by which the counter tells the apps and devices apart.
 */
class HeaderInterceptor(private val userAgent: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
