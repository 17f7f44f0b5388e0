package tv.zenbetix.people.config

import android.app.Application
import android.content.Context
import com.telsanex.youpub.SimpleYoupubConfigProvider
import okhttp3.OkHttpClient
import unnamed.ComponentHolder
import unnamed.Provider

class YouPubPeopleConfig : SimpleYoupubConfigProvider() {

    lateinit var okHttpClient: Provider<OkHttpClient>

    override fun injectDependencies(context: Context) {
        val component = ComponentHolder.from(context)
        component.inject(this)
    }

    override fun initialize(context: Context) {
    }

    override fun createOkHttpClient(application: Application): OkHttpClient {
        // Reading okHttpClient before it is assigned throws, because it is lateinit.
        // injectDependencies must therefore run first.
        return okHttpClient.get()
    }

    override fun configure(application: Application) {

    }
}
