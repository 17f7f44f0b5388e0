package unnamed

import android.app.Application
import android.content.SharedPreferences
import androidx.work.Configuration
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
) : AppComponent {
    private val application: Application get() = applicationModule.application

    init {
        PageHitIdGenerator.prefix = siteCode
    }

    val sharedPreferencesProvider: Provider<SharedPreferences> =
        DoubleCheck.provider(Provider { storageModule.sharedPreferences(application) })

    @JvmField
    val appPreferences: Provider<AppPreferences> = DoubleCheck.provider(Provider {
        PreferenceController(application, sharedPreferencesProvider, versionCode)
    })

    val appPreferencesProvider: Provider<AppPreferences> get() = appPreferences

    val dispatchersProvider: Provider<CoroutineDispatchers> = DoubleCheck.provider(Provider { CoroutineDispatchers() })

    @JvmField
    val remoteConfig: Provider<RemoteConfig> =
        DoubleCheck.provider(Provider<RemoteConfig> { RemoteConfigProvider(application, debugMode) })

    /** The user's consent, one ConsentManager for the app (the consent launcher is its module). */
    val consentProvider: Provider<ConsentSource> =
        DoubleCheck.provider(Provider<ConsentSource> { DatabaseProvider(consentLauncher.get()).invoke() })

    val adsControllerProvider: Provider<AdsController> = DoubleCheck.provider(Provider {
        AdsController(
            application, debugMode, adsEnabled, PageHitIdGenerator.generate(), adProvidersProvider.get(),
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

    /**
     * The analytics fan-out, started once for the app. The trackers join it as they are brought
     * in; tracking is allowed (ConstantFlags).
     */
    @JvmField
    val analyticsInitializer: Provider<AnalyticsInitializer> = DoubleCheck.provider(Provider {
        AnalyticsInitializer(
            application, application, accountControllerProvider.get(), analyticsTrackersProvider.get(), emptySet(),
            consentProvider.get(), ConstantFlags()
        )
    })

    val analyticsControllerProvider: Provider<AnalyticsInitializer> get() = analyticsInitializer

    override fun analyticsControllerProvider(): Provider<AnalyticsInitializer> = analyticsInitializer

    /** WorkManager's configuration: the app's workers are built by its worker factory. */
    val workConfigurationProvider: Provider<Configuration> = Provider {
        Configuration.Builder().setWorkerFactory(workerFactoryProvider.get()).build()
    }

    // AppService and its data sources

    /** The people of the database (stars, favourites, pending follow changes), one for the app. */
    val peopleDataSourceProvider: Provider<PeopleDataSource> =
        DoubleCheck.provider(Provider<PeopleDataSource> {
            PeopleRepositoryImpl(databaseProvider.get(), dispatchersProvider.get(), appSchedulersProvider.get())
        })

    /** The article cache of the database, one for the app. */
    val newsDataSourceProvider: Provider<NewsDataSource> = DoubleCheck.provider(Provider<NewsDataSource> {
        NewsDataSourceImpl(
            databaseProvider.get(), appSchedulersProvider.get(), dispatchersProvider.get(),
            mediaDataSourceProvider.get(), peopleDataSourceProvider.get()
        )
    })

    /** The background work that follows the account state (WorkManager, AppService, Batch tags). */
    val syncListenerProvider: Provider<SyncListener> =
        DoubleCheck.provider(Provider<SyncListener> { SyncScheduler(application) })

    /** The HTTP cache of the content API's client. */
    val httpCacheProvider: Provider<okhttp3.Cache> = Provider { checkNotNull(okHttpClientProvider.get().cache) }

    /** The TorviTo account SDK, the one instance that the account screens share too. */
    val torviToProvider: Provider<TorviTo> = Provider<TorviTo> { TorviToImpl.getInstance(application) }

    /** The app's account controller over the SDK, one for the app. */
    val accountControllerProvider: Provider<SignInController> = DoubleCheck.provider(Provider<SignInController> {
        AuthManager(application, torviToProvider.get(), syncListenerProvider.get())
    })

    /** The account API of saved items and follows (the bookmarks), as the SDK builds it. */
    val bookmarkApiProvider: Provider<GraphMessageApi> = Provider { torviToProvider.get().getNewslettersModule() }

    /** Builds the worker that sends the pending follow changes, with this site's brand. */
    @Suppress("UNCHECKED_CAST")
    val updateSaveStateWorkFactoryProvider: Provider<WorkFactory> =
        tv.zenbetix.people.data.job.UpdateSaveStateWorkFactory(
            accountControllerProvider, peopleDataSourceProvider, Provider { siteCode }, bookmarkApiProvider
        ) as Provider<WorkFactory>

    /** The WorkManager worker factory of the app's workers, for the WorkManager configuration. */
    val workerFactoryProvider: Provider<androidx.work.WorkerFactory> = DoubleCheck.provider(Provider<androidx.work.WorkerFactory> {
        AppWorkerFactory(
            mapOf(tv.zenbetix.people.data.job.UpdateSaveStateWork::class.java to updateSaveStateWorkFactoryProvider)
        )
    })

    /** Sets the providers of the background service; it calls this in onCreate. */
    fun inject(service: tv.zenbetix.people.data.service.AppService) {
        service.bookmarkApi = bookmarkApiProvider
        service.restAPI = apiProvider
        service.newsDataSource = newsDataSourceProvider
        service.menuDataSource = menuDataSourceProvider
        service.peopleDataSource = peopleDataSourceProvider
        service.accountController = accountControllerProvider
        service.preferenceController = appPreferences
        service.cacheSource = httpCacheProvider
        service.remoteConfig = remoteConfig
    }

    // Home tabs
    /** The menu sections that the home pager reads, as its component asks for them. */
    val person: Provider<MenuDataSource> get() = menuDataSourceProvider

    /** The ads provider that the home pager's presenter hands to its pages. */
    val componentProvider: Provider<AdvertProvider> get() = advertProvider

    /** The home news pager's component builder. */
    fun newsPagerComponent(): NewsPagerComponent = NewsPagerComponent(this)

    // Home screen
    /** The sign-in controller that Home's data controller prompts the user with. */
    @JvmField
    val signInController: Provider<SignInController> = accountControllerProvider

    /** The consent screen launcher that Home shows the consent message with. */
    @JvmField
    val consentLauncher: Provider<ConsentLauncher> =
        DoubleCheck.provider(Provider<ConsentLauncher> { ConsentLauncher(application) })

    /** The contact library's settings of the app, for Home's contact entry. */
    @JvmField
    val appGlobals: Provider<ContactForm> = DoubleCheck.provider(Provider<ContactForm> { ContactForm() })

    /** The Home screen's component builder: its presenter module is set before it builds. */
    fun homeComponentBuilder(): HomeComponentFactory = HomeComponentFactory(this, null)

    // login
    /** The schedulers that the app's reactive requests run and deliver on, one set for the app. */
    val appSchedulersProvider: Provider<AppSchedulers> = DoubleCheck.provider(Provider { AppSchedulers() })

    /** The builder of a screen's login component (its view holder, presenter and account view model). */
    fun loginScreenBuilder(): LoginComponent.Builder = LoginComponent.Builder(this)

    // news list
    /**
     * The graph of one section's news list: [section]'s articles, with list banners in the slots
     * [adAliases] when [adsEnabled].
     */
    fun newsListComponent(section: SectionItem, adsEnabled: Boolean, adAliases: List<String>?): NewsListProvider =
        NewsListComponent(this, application, section, adsEnabled, adAliases)

    // article pager
    /** The menu source that the pager's menu view model reads its section from. */
    @JvmField
    val menuViewModelSource: Provider<MenuDataSource> = menuDataSourceProvider

    /** The article cache that the pager reads the articles of its list from. */
    @JvmField
    val articleStore: Provider<NewsDataSource> = newsDataSourceProvider

    /** The preferences that keep the pager's text size and first-run hint. */
    @JvmField
    val preferenceController: Provider<AppPreferences> = appPreferences

    /** The article pager's component builder: the pager activity sets its module, then builds. */
    fun pagerBuilder(): NewsDetailPagerComponentBuilder = NewsDetailPagerComponentBuilder(this)

    // my stars
    /** The application context, for the my stars space's data sources. */
    val contextProvider: Provider<android.content.Context> = Provider<android.content.Context> { application }

    /** The content API, as the my stars space's view models name it. */
    val peopleServiceProvider: Provider<ContentApi> get() = apiProvider

    /** The article cache, as the my stars space's view models name it. */
    val starsServiceProvider: Provider<NewsDataSource> get() = newsDataSourceProvider

    /** The stored people (the followed stars among them), as the my stars space names them. */
    val repositoryProvider: Provider<PeopleDataSource> get() = peopleDataSourceProvider

    /** The schedulers of the my stars space's reactive requests. */
    val preferencesProvider: Provider<AppSchedulers> get() = appSchedulersProvider

    /** The ads provider that the my stars space's data controller holds. */
    val trackerProvider: Provider<AdvertProvider> get() = advertProvider

    /** The connectivity check that the content requests of the my stars space ask first. */
    val networkInfoProvider: Provider<NetworkInfo> = DoubleCheck.provider(Provider { NetworkInfo(application) })

    /** The my stars space's component builder: the space sets its module, then builds. */
    fun myStarsComponentBuilder(): MyStarsComponentBuilder = MyStarsComponentBuilder(this)

    // media
    /** The media store of the database (slideshows, their pictures, article videos), one for the app. */
    val mediaDataSourceProvider: Provider<ContentRepository> =
        DoubleCheck.provider(Provider<ContentRepository> { MediaDataSourceImpl(databaseProvider.get()) })

    /** The media store, as the my stars space's view models name it. */
    val userServiceProvider: Provider<ContentRepository> get() = mediaDataSourceProvider

    // article detail
    /** The associated people sheet's builder: the sheet sets its config, then builds. */
    val people: AssociatedPeopleBuilder
        get() = AssociatedPeopleBuilder(this)

    /** The article detail's data builder: the detail screen sets its module, then builds. */
    fun dataBuilder(): NewsDetailDataBuilder = NewsDetailDataBuilder(this)

    /** The article detail screen's builder: the screen's host sets its module, then builds. */
    fun newsDetailComponentBuilder(): NewsDetailComponentBuilder = NewsDetailComponentBuilder(this)

    // my stars tabs
    /** The builder of the my stars news tab's graph: the tab sets its view and host, then builds. */
    fun listBuilder(): MyStarNewsComponentBuilder = MyStarNewsComponentBuilder(this)

    // search news
    /** The application, for the news search's repository (its page size). */
    val applicationProvider: Provider<Application> = Provider { application }

    /** The article cache that stores and lists the news search's results. */
    val newsMapperProvider: Provider<NewsDataSource> get() = newsDataSourceProvider

    /** The connectivity check that the news search asks before each page. */
    val networkStateProvider: Provider<NetworkInfo> get() = networkInfoProvider

    /** The dispatchers that the news search's repository stores its pages on. */
    val configProvider: Provider<CoroutineDispatchers> get() = dispatchersProvider

    /** The news search screen's component: the search activity sets its binding, then builds. */
    fun searchNewsComponentBuilder(): SearchNewsComponent = SearchNewsComponent(this)

    // search people
    /**
     * The people search's view model: the popular people, or the people that the query finds,
     * page by page from the content API, with the user's follow state.
     */
    val peoplePagingSourceProvider: Provider<PeoplePagingSource> = Provider {
        PeoplePagingSource(peopleDataSourceProvider.get(), peopleLoaderProvider.get())
    }

    // tag list
    /** The article cache, as the tag list's graph names it. */
    val newsRepositoryProvider: Provider<NewsDataSource> get() = newsDataSourceProvider

    /** The coroutine dispatchers, as the tag list's graph names them. */
    val schedulerProvider: Provider<CoroutineDispatchers> get() = dispatchersProvider

    /** The ads controller, as the tag list's graph names it. */
    val adManagerProvider: Provider<AdsController> get() = adsControllerProvider

    /** The builder of a tag list's graph: the fragment sets its module, then builds. */
    fun newsOfTagComponent(): NewsOfTagComponentBuilder = NewsOfTagComponentBuilder(this)

    // people detail
    /**
     * The loader of the content requests (a person's profile and news, an article's detail), built
     * on each use; a screen keeps its own.
     */
    val peopleLoaderProvider: Provider<DataSourceProvider> = MyStarsViewModelFactory.create(
        contextProvider, apiProvider, newsDataSourceProvider, peopleDataSourceProvider,
        mediaDataSourceProvider, appSchedulersProvider, dispatchersProvider, networkInfoProvider
    )

    /** The builder of the biography tab's data controller: the tab sets its module, then builds. */
    fun peopleBiographyBuilder(): PeopleBiographyBuilder = PeopleBiographyBuilder(this)

    /** The builder of the associated people tab's data controller: the tab sets its module, then builds. */
    fun associatedPeopleBuilder(): AssociatedPeopleComponentBuilder = AssociatedPeopleComponentBuilder(this)

    /** The builder of a star's news tab: the tab sets its presenter, then builds. */
    fun peopleNewsBuilder(): PeopleNewsComponentBuilder = PeopleNewsComponentBuilder(this)

    // slideshow
    /** The builder of the slideshow activity's graph: the activity sets its args, then builds. */
    fun slideshowActivityComponentBuilder(): SlideshowActivityComponentBuilder = SlideshowActivityComponentBuilder(this)

    // settings
    /** The builder of the settings screen's graph: the settings fragment sets its module, then builds. */
    fun settingsScreenBuilder(): SettingsScreenComponent.Builder = SettingsScreenComponent.Builder(this)

    // video
    /** The builder of the full-screen video screen's graph: the screen sets its presenter base, then builds. */
    fun videoComponentBuilder(): VideoComponentBuilder = VideoComponentBuilder(this)

    /** The builder of the video web content screen's graph: the screen sets its module, then asks for its controller. */
    fun videoWebContentBuilder(): VideoWebContentComponentBuilder = VideoWebContentComponentBuilder(this)

    // people slideshow
    /** The builder of the person's slideshow activity's graph: the activity sets its arguments, then builds. */
    fun peopleDiapoComponentBuilder(): PeopleDiapoComponentBuilder = PeopleDiapoComponentBuilder(this)

    // analytics
    /** The app's Mediarithmics keys, from the analytics resources. */
    val trackingCredentialsProvider: Provider<TrackingCredentials> = Provider {
        TrackingCredentials(
            application.getString(com.dev.voici.R.string.mediarithmics_app_id),
            application.getString(com.dev.voici.R.string.mediarithmics_key_id),
            application.getString(com.dev.voici.R.string.mediarithmics_secret_key)
        )
    }

    /** The Mediarithmics tracker, one for the app, with the signed-in user's name. */
    val mediarithmicsTrackerProvider: Provider<MediarithmicsTracker> = DoubleCheck.provider(Provider {
        SignedClientProvider(accountControllerProvider.get(), trackingCredentialsProvider.get()).invoke()
    })

    /** The Elnovel page counter, one for the app (its SDK is initialized once). */
    val elnovelTrackerProvider: Provider<ElnovelTracker> = DoubleCheck.provider(Provider {
        ElnovelTracker(application)
    })

    /** The Google Analytics tracker, one for the app, as GaTrackerFactory configures it. */
    val googleAnalyticsTrackerProvider: Provider<GoogleAnalyticsTracker> = DoubleCheck.provider(Provider {
        GaTrackerFactory(application).invoke()
    })

    /** The analytics providers of the fan-out (AnalyticsInitializer), each made on first use. */
    val analyticsTrackersProvider: Provider<Set<Lazy<AnalyticsTracker>>> = Provider {
        setOf<Lazy<AnalyticsTracker>>(
            lazy { mediarithmicsTrackerProvider.get() }, lazy { elnovelTrackerProvider.get() },
            lazy { googleAnalyticsTrackerProvider.get() }
        )
    }

    // account
    /**
     * Gives the account SDK's configurator (the manifest's PMCConfigurator, built by
     * PmcConfigDelegate) the app's HTTP client, which the account calls share.
     */
    fun register(config: tv.zenbetix.people.config.AppPMCConfig) {
        config.okHttpClient = okHttpClientProvider
    }

    // ads
    /**
     * The ad networks that the ads configuration's entries name (`providerId`): the ads loader
     * registers them and starts them once the user's consent is known. PubMatic (OpenWrap with
     * Ad Manager) passes the consent to its requests and takes Amazon's header bids.
     */
    val adProvidersProvider: Provider<Set<AdProvider>> = DoubleCheck.provider(Provider {
        setOf<AdProvider>(OutbrainAdProvider(application), PubMaticAdProvider(application, consentProvider.get(), true))
    })

    // pending
    /**
     * Gives the YouPub library's configuration ([tv.zenbetix.people.config.YouPubPeopleConfig],
     * which injects itself before the app's onCreate) the app's OkHttp client for its requests.
     */
    fun inject(config: tv.zenbetix.people.config.YouPubPeopleConfig) {
        config.okHttpClient = okHttpClientProvider
    }
}
