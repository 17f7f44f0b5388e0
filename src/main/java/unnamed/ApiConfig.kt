package unnamed

import okhttp3.OkHttpClient

/**
 * The account SDK settings that the app's configurator (AppPMCConfig.createApiConfig) gives: the
 * account server's URL, the Google client ids, the app's id and key, the image loader of the
 * account screens and the shared HTTP client.
 */
class ApiConfig(
    private val pmcApiUrl: String,
    private val googleDefaultId: String,
    private val googleId: String,
    override val appId: String,
    override val apiKey: String,
    private val imageLoader: FacebookCodeImageLoader,
    private val client: ValueHolder2<OkHttpClient>
) : PmcConfig {

    /**
     * Auth type, debug, enabled, test mode and caching are fixed here rather than taken from the
     * constructor.
     */
    override val isDebug = false

    /** The newsletters are on (the configuration's "enabled" flag). */
    override fun hasNewsletters() = true

    override val appVersion: String get() = ""
    override val userAgentSuffix: String get() = googleId
    override val baseUrl: String get() = pmcApiUrl
    override val isLogging: Boolean get() = isDebug

    /** The environment's token is the Google default (web) client id. */
    override val environment: PmcConfig.Environment = object : PmcConfig.Environment {
        override val accessToken: String get() = googleDefaultId
    }

    /**
     * Returns the holder itself, not a built OkHttpClient.
     */
    override val httpClient: ValueHolder2<OkHttpClient> get() = client
    override val tokenStore: FacebookCodeImageLoader get() = imageLoader
    override val isAutoRefresh: Boolean get() = true
    override val isCertificatePinned: Boolean get() = false
}
