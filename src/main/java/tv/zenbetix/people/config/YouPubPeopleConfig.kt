/*
 * Lets the ad library's config provider take its HTTP client from the app's dependency component.
 * onCreateBefore injects okHttpClient, and createHttpClient then returns okHttpClient.get().
 * createHttpClient therefore only works after that injection; otherwise the lateinit read throws.
 */
package tv.zenbetix.people.config

import javax.inject.Provider

import android.app.Application
import android.content.Context
import com.telsanex.youpub.SimpleYoupubConfigProvider
import okhttp3.OkHttpClient
import unnamed.ComponentHolder

class YouPubPeopleConfig : SimpleYoupubConfigProvider() {

    lateinit var okHttpClient: Provider<OkHttpClient>

    override fun onCreateBefore(context: Context) {
        val component = ComponentHolder.from(context)
        component.inject(this)
    }

    override fun onCreateAfter(context: Context) {
    }

    override fun createHttpClient(application: Application): OkHttpClient {
        return okHttpClient.get()
    }

    override fun onAppStart(application: Application) {

    }
}
