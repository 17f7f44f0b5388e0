/*
 * Builds the objects that the account-connection library asks for: navigation, an opt-in notifier,
 * a user-data reset and the API configuration. attach registers this instance with the component
 * found from the context. createApiConfig assembles the endpoint, app ids and key from string
 * resources, and pairs them with a Glide image loader and a wrapped HTTP client factory built from
 * this object.
 */
package tv.zenbetix.people.config

import android.content.Context
import com.dev.voici.R
import okhttp3.OkHttpClient
import unnamed.AccountNavigation
import unnamed.ApiConfig
import unnamed.AppConfigProvider
import unnamed.BatchOptInNotifier
import unnamed.ComponentHolder
import unnamed.GlideImageLoader
import unnamed.HttpClientFactory
import unnamed.JsonExceptionFactory
import javax.inject.Provider
import unnamed.UserDataReset

class AppPMCConfig : AppConfigProvider {

    /**
     * This field is lateinit and nothing in this class assigns it.
     */
    lateinit var okHttpClient: Provider<OkHttpClient>

    override fun attach(context: Context) {
        val component = ComponentHolder.from(context)
        component.register(this)
    }

    override fun createAccountNavigation(context: Context): AccountNavigation {
        return AccountNavigation()
    }

    override fun createBatchOptInNotifier(context: Context): BatchOptInNotifier {
        return BatchOptInNotifier()
    }

    override fun createApiConfig(context: Context): ApiConfig {
        // Every call re-reads the resources and creates a new image loader and client wrapper. The
        // URL goes through ServerSettings.resolve, as the application's own base URL does.
        return ApiConfig(
            pmcApiUrl = ServerSettings.resolve(context.getString(R.string.prisma_connect_url)),
            googleDefaultId = context.getString(R.string.prisma_connect_google_default_app_id),
            googleId = context.getString(R.string.prisma_connect_google_app_id),
            appId = context.getString(R.string.pmc_app_id),
            apiKey = context.getString(R.string.pmc_api_key),
            imageLoader = GlideImageLoader(context),
            client = JsonExceptionFactory.wrap(HttpClientFactory(this))
        )
    }

    override fun createUserDataReset(context: Context): UserDataReset {
        return UserDataReset()
    }
}
