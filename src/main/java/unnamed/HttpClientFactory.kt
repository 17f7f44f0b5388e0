package unnamed

import okhttp3.OkHttpClient
import tv.zenbetix.people.config.AppPMCConfig

/**
 * The app's OkHttp client for the account SDK: read from the graph's client provider that the
 * configurator was given (AppPMCConfig.okHttpClient), so that the account calls share the app's
 * client, its cache and interceptors.
 */
class HttpClientFactory(private val config: AppPMCConfig) : ValueHolder2<OkHttpClient> {
    override val value: OkHttpClient
        get() = config.okHttpClient.get()
}
