package unnamed

import okhttp3.OkHttpClient

/**
 * The settings of the TorviTo account SDK that the app gives through its configurator
 * (AppConfigProvider.createApiConfig): the account server, the keys that identify the app to it,
 * the shared HTTP client and the sign-in options. PmcConfigDelegate implements it over the app's
 * config, with a fallback for each value when the app gives none.
 */
interface PmcConfig {

    /**
     * The app id that UserAgentInterceptor sends with each account call.
     */
    val appId: String

    /**
     * The API key that UserAgentInterceptor sends with each account call.
     */
    val apiKey: String

    /**
     * The app version that the account server is told.
     */
    val appVersion: String

    /**
     * The Google client id that the Google sign-in asks for.
     */
    val userAgentSuffix: String

    /**
     * Debug mode: RetrofitServiceProvider checks the account API eagerly when it is set, and the
     * account calls are logged.
     */
    val isDebug: Boolean

    /**
     * Whether the newsletters of the account are on: the newsletters screen and its subscriptions
     * (TorviToImpl) and the profile's newsletters button.
     */
    fun hasNewsletters(): Boolean

    /**
     * The URL of the account server, where the GraphQL endpoint is.
     */
    val baseUrl: String

    /**
     * Whether the account calls are logged.
     */
    val isLogging: Boolean

    /**
     * The sign-in environment, or null when the app gives none.
     */
    val environment: Environment?

    /**
     * The app's OkHttp client, built on first read, that the account calls share; null makes the
     * SDK build its own.
     */
    val httpClient: ValueHolder2<OkHttpClient>?

    /**
     * Loads the images of the account screens, such as the code picture of the Facebook sign-in.
     */
    val tokenStore: FacebookCodeImageLoader?

    /**
     * Whether a user may be signed in again without asking, as the sign-in screen reads it.
     */
    val isAutoRefresh: Boolean

    /**
     * Whether the account server's certificate is pinned.
     */
    val isCertificatePinned: Boolean

    /**
     * The sign-in environment: the token that the sign-in screen hands to the social sign-in.
     */
    interface Environment {

        /**
         * The token of the environment, or null when it has none.
         */
        val accessToken: String?
    }
}
