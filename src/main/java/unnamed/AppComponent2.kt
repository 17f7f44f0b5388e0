package unnamed

import android.app.Application
import android.content.SharedPreferences
import dagger.internal.DoubleCheck
import javax.inject.Provider
import okhttp3.Call
import okhttp3.OkHttpClient

/**
 * The app's component graph, written by hand in the form its callers use: each provider builds
 * the real class of the tree, and the app-wide ones are cached (DoubleCheck) so that the whole app
 * shares one instance. PeopleApplication builds it once at start and registers it as the
 * injector service; screens reach it through [ComponentHolder] and [appComponent].
 *
 * [siteCode] is the site's page-hit prefix, [debugMode] turns on the SDKs' debug logs,
 * [adsEnabled] lets the ads layer load ads, [baseUrl] is the content API's.
 */
class AppComponent2(
    private val applicationModule: ApplicationModule,
    private val networkModule: NetworkModule2,
    private val storageModule: StorageModule,
    private val bridgeCodec: BridgeCodec,
    private val versionCode: Int,
    private val siteCode: String,
    private val debugMode: Boolean,
    private val adsEnabled: Boolean,
    private val baseUrl: String
) {
    private val application: Application get() = applicationModule.application

    init {
        PageHitIdGenerator.prefix = siteCode
    }

    val sharedPreferencesProvider: Provider<SharedPreferences> =
        DoubleCheck.provider(Provider { storageModule.sharedPreferences(application) })

    @JvmField
    val appPreferences: Provider<AppPreferences> = DoubleCheck.provider(Provider {
        PreferenceController(application, LazyProvider { sharedPreferencesProvider.get() }, versionCode)
    })

    val appPreferencesProvider: Provider<AppPreferences> get() = appPreferences

    val dispatchersProvider: Provider<CoroutineDispatchers> = DoubleCheck.provider(Provider { CoroutineDispatchers() })

    @JvmField
    val remoteConfig: Provider<RemoteConfig> =
        DoubleCheck.provider(Provider<RemoteConfig> { RemoteConfigProvider(application, debugMode) })

    /** The user's consent, one ConsentManager for the app. */
    val consentProvider: Provider<ConsentSource> =
        DoubleCheck.provider(Provider<ConsentSource> { ConsentManagerHolder.obtain(application, null) })

    val adsControllerProvider: Provider<AdsController> = DoubleCheck.provider(Provider {
        AdsController(
            application, debugMode, adsEnabled, PageHitIdGenerator.generate(), emptySet(),
            remoteConfig.get(), consentProvider.get(), appPreferences.get()
        )
    })

    @JvmField
    val advertProvider: Provider<AdvertProvider> = adsControllerProvider

    val advertProviderProvider: Provider<AdvertProvider> get() = advertProvider

    val databaseProvider: Provider<NewsDatabase> = DoubleCheck.provider(Provider { storageModule.newsDatabase(application) })

    val menuDataSourceProvider: Provider<MenuDataSource> =
        DoubleCheck.provider(Provider { MenuDataSource(databaseProvider.get(), dispatchersProvider.get()) })

    val okHttpClientProvider: Provider<OkHttpClient> =
        DoubleCheck.provider(Provider { networkModule.provideOkHttpClient(application, emptySet()) })

    val callFactoryProvider: Provider<Call.Factory> =
        DoubleCheck.provider(Provider<Call.Factory> { NetworkModule2.CallFactoryImpl(application, okHttpClientProvider) })

    val apiProvider: Provider<ContentApi> = DoubleCheck.provider(Provider {
        networkModule.provideContentApi(callFactoryProvider.get(), networkModule.provideMoshi(), baseUrl)
    })

    /** The splash screen's component. */
    fun component(): SplashComponent = SplashComponent(this)

    // Home tabs
    /** The menu sections that the home pager reads, as its component asks for them. */
    val person: Provider<MenuDataSource> get() = menuDataSourceProvider

    /** The ads provider that the home pager's presenter hands to its pages. */
    val componentProvider: Provider<AdvertProvider> get() = advertProvider

    /** The home news pager's component builder. */
    fun newsPagerComponent(): NewsPagerComponent = NewsPagerComponent(this)
}
