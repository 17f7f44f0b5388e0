package unnamed

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logging request and response via HTTP, with an authenticator, when enabled.
 */
class HttpLoggingConfigurer(val enabled: Boolean) : OkHttpConfigurer {
    /**
     * When disabled, the builder is left unchanged. When enabled, it adds full body logging and a
     * basic authenticator.
     */
    override fun configure(okHttpClientBuilder: OkHttpClient.Builder) {
        if (enabled) {
            val http = HttpLoggingInterceptor()
            http.level = HttpLoggingInterceptor.Level.BODY
            okHttpClientBuilder.addInterceptor(http)
            okHttpClientBuilder.authenticator(BasicAuthenticator())
        }
    }
}
