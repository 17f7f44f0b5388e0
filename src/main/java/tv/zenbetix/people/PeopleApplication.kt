/*
 * Application class that builds the app-wide dependency component in onCreate and exposes it to
 * the rest of the app. The component is handed out through getSystemService under a custom name.
 * It also supplies WorkManager's configuration and the advert and analytics objects. Each launch
 * generates a fresh page-hit id and stores it as analytics custom dimension 29. The lateinit
 * fields are only set in onCreate, so reading them earlier throws.
 */
package tv.zenbetix.people

import android.app.Application
import androidx.work.Configuration
import dagger.internal.DoubleCheck
import javax.inject.Provider
import tv.zenbetix.people.config.ServerSettings
import unnamed.AdvertInitializer
import unnamed.AdvertProvider
import unnamed.Analytics
import unnamed.AnalyticsInitializer
import unnamed.AnalyticsScreen
import unnamed.AppComponent
import unnamed.AppComponent2
import unnamed.ApplicationModule
import unnamed.BridgeCodec
import unnamed.CustomDimension
import unnamed.NetworkModule2
import unnamed.PageHitIdGenerator
import unnamed.StorageModule

open class PeopleApplication : Application(), Configuration.Provider {

    lateinit var dataComponent: AppComponent
        private set

    lateinit var workerManagerConfig: Provider<Configuration>

    /**
     * WorkManager calls this for its configuration, so workerManagerConfig must already be set by
     * onCreate or the lateinit read throws.
     */
    final override fun getWorkManagerConfiguration(): Configuration = workerManagerConfig.get()

    lateinit var advertProvider: AdvertProvider
    lateinit var analyticsController: AnalyticsInitializer

    lateinit var pageHitId: String

    final override fun getSystemService(name: String): Any? {
        // Asking for this name returns the component instead of a platform service, so code
        // holding this Context can reach the graph without a cast.
        if (name == "com.dev.voici.injector") {
            return dataComponent
        } else {
            return super.getSystemService(name)
        }
    }

    final override fun onCreate() {
        super.onCreate()
        val screenTitle = AnalyticsScreen.SCREEN
        val component = AppComponent2(
            ApplicationModule(this),
            NetworkModule2(),
            StorageModule(),
            BridgeCodec(),
            5200000,
            "voi",
            false,
            true,
            ServerSettings.resolve("https://api.news.example/v1/fr/")
        )
        dataComponent = component
        // DoubleCheck.provider memoizes the provider, so the work configuration is built once on
        // the first get and then reused.
        workerManagerConfig = DoubleCheck.provider(component.workConfigurationProvider)

        advertProvider = component.advertProviderProvider.get()
        analyticsController = component.analyticsControllerProvider.get()

        pageHitId = PageHitIdGenerator.generate()

        // The initializer is created for its side effects, and the instance is not kept.
        AdvertInitializer(this, advertProvider)

        // on update la custom dimension pageHitId à chaque lancement de l'app
        Analytics.properties[29] =
            CustomDimension(29, "pageHitId", pageHitId)
    }

    final override fun onTrimMemory(level: Int) {
        // Glide's in-memory cache is cleared at every trim level, not only at the most severe
        // ones.
        com.bumptech.glide.Glide.get(applicationContext).clearMemory()
        super.onTrimMemory(level)
    }
}
