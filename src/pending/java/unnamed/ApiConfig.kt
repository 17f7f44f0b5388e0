package unnamed

import okhttp3.OkHttpClient

internal class ApiConfig(
    private val baseUrl: String,
    private val userAgent: String,
    private val appKey: String,
    private val accessToken: String,
    private val environment: String,
    private val converterFactory: FacebookCodeImageLoader,
    private val clientFactory: ValueHolder2<OkHttpClient>
) : ApiSettings {

    /**
     * Auth type, debug, enabled, test mode and caching are fixed here rather than taken from the
     * constructor.
     */
    private val authType = ApiSettings.AuthType.Default
    private val isDebug = false

    override fun getAccessToken() = accessToken
    override fun getAppKey() = appKey
    override fun getBaseUrl() = baseUrl
    override fun getUserAgent() = userAgent
    override fun isEnabled() = true
    override fun getEnvironment() = environment
    override fun isTestMode() = false

    override fun getAuthType() = authType
    /**
     * Returns the holder itself, not a built OkHttpClient.
     */
    override fun getClient() = clientFactory
    override fun isDebug() = isDebug
    override fun isCacheEnabled() = true
    override fun getConverterFactory() = converterFactory
}
