/*
 * Runs background jobs chosen by intent action on a JobIntentService worker thread: resetting and
 * migrating people data, updating the security provider, fetching menu content or one person's
 * articles, pinging an endpoint, and syncing favorite people from paged bookmarks. Callers queue
 * work through enqueueWork, and onCreate injects the Provider fields before any job runs. Network
 * calls use synchronous execute(), which onHandleWork allows since it runs off the main thread.
 * The security and menu jobs catch any exception; the article, ping and bookmark jobs catch only
 * IOException.
 */
package tv.zenbetix.people.data.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.core.content.ContextCompat
import androidx.work.ListenableWorker
import com.dev.voici.R
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import java.io.IOException
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.Cache
import tv.zenbetix.people.data.network.pojo.MenuContent
import unnamed.AppLog
import unnamed.ComponentHolder
import unnamed.ContentApi
import unnamed.GraphMessageApi
import unnamed.MenuDataSource
import unnamed.NewsDataSource
import unnamed.OldPeopleIdProvider
import unnamed.PeopleDataSource
import unnamed.PeopleFetcher
import unnamed.PreferenceController
import unnamed.RemoteConfig
import unnamed.ResponseChecker
import unnamed.SignInController

class AppService : JobIntentService() {

    /**
     * Each dependency is resolved only when a job calls get(), so one run touches only what its
     * action uses.
     */
    @Inject
    lateinit var bookmarkApi: Provider<GraphMessageApi>
    @Inject
    lateinit var restAPI: Provider<ContentApi>
    @Inject
    lateinit var newsDataSource: Provider<NewsDataSource>
    @Inject
    lateinit var menuDataSource: Provider<MenuDataSource>
    @Inject
    lateinit var peopleDataSource: Provider<PeopleDataSource>
    @Inject
    lateinit var accountController: Provider<SignInController>
    @Inject
    lateinit var preferenceController: Provider<PreferenceController>
    @Inject
    lateinit var cacheSource: Provider<Cache>
    @Inject
    lateinit var remoteConfig: Provider<RemoteConfig>

    init {
        AppLog.forest.tag("AppService")
    }

    override fun onHandleWork(intent: Intent) {
        // An intent without an action is ignored, as is any action not listed below.
        when (intent.action ?: return) {
            ACTION_RESET_USER_DATA -> peopleDataSource.get().clearUserData()
            ACTION_MIGRATE_OLD_PEOPLE_ID -> {
                // The provider is built on this service as context and closed once migrate
                // returns.
                val oldPeopleIdProvider = OldPeopleIdProvider(this)
                peopleDataSource.get().migrate(oldPeopleIdProvider)
                oldPeopleIdProvider.close()
            }
            ACTION_UPDATE_SECURITY_PROVIDER -> {
                // Errors from Google Play services and any other exception are logged and
                // swallowed, so the job ends normally.
                try {
                    ProviderInstaller.installIfNeeded(this)
                    AppLog.forest.logDebug("SecurityProvider updated")
                } catch (e: GooglePlayServicesRepairableException) {
                    AppLog.forest.logException(e)
                } catch (e: GooglePlayServicesNotAvailableException) {
                    AppLog.forest.logException(e)
                } catch (e: Exception) {
                    AppLog.forest.logException(e)
                }
            }
            // Runs only when the menu URL extra is present.
            ACTION_FETCH_MENU_CONTENT -> intent.getStringExtra(EXTRA_MENU_URL)?.also { menuUrl ->
                val api = restAPI.get()
                val dataSource = menuDataSource.get()
                val articleSource = newsDataSource.get()
                // launch_counter is the value AppUpdateReceiver resets to 0 when its stored
                // version value changes.
                val launchCounter = preferenceController.get().sharedPreferencesLazy.get().getInt("launch_counter", 0)
                val backgroundColor = ContextCompat.getColor(this, R.color.primary_color)

                try {
                    val response = api.fetchMenuContent(menuUrl).execute()
                    // Saving proceeds only when ResponseChecker.check returns false; a null body
                    // or null menu saves nothing.
                    if (!ResponseChecker.check(response)) {
                        response.body()?.also { content ->
                            content.menu?.also {menu -> dataSource.saveMenu(backgroundColor, menu) }
                        }

                        // Cached articles are cleared at launch counts 20, 30, 40 and so on; 10
                        // and lower keep them.
                        if ((launchCounter) > 10 && (launchCounter) % 10 == 0) {
                            articleSource.deleteAll()
                        }
                    }
                    // Logged after the request whether or not anything was saved.
                    AppLog.forest.logWarning("Menu updated")
                } catch (e: Exception) {
                    AppLog.forest.logThrowableWithMessage(e, "update Menu error")
                }
            }

            // Runs only when the people ID extra is present; the ID is sent as a one-element set.
            ACTION_FETCH_ASSOCIATED_ARTICLES_FOR_PEOPLE -> intent.getStringExtra(EXTRA_KEY_PEOPLE_ID)?.also {
                val api = restAPI.get()
                val dataSource = newsDataSource.get()

                try {
                    val response = api.fetchArticleDetails(0, null, setOf(it)).execute()

                    // Both HTTP success and a false ResponseChecker.check are needed before the
                    // items are saved.
                    if (response.isSuccessful && !ResponseChecker.check(response)) {
                        response.body()?.data?.items?.also { list ->
                            dataSource.saveArticleDetails(list)
                        }
                    }
                } catch (ie: IOException) {
                    AppLog.forest.logThrowableWithMessage(ie, "handleFetchFavoritePeopleNews")
                }
            }

            ACTION_PING_MEDIAMETRIE -> {
                try {
                    // The response is discarded.
                    restAPI.get().fetchHeadlinedArticles().execute()
                } catch (ie: IOException) {
                    AppLog.forest.logThrowableWithMessage(ie, "handlePingMediametrie")
                }
            }

            ACTION_SYNC_FAVORITE_PEOPLE -> {
                val dataSource = peopleDataSource.get()
                val api = restAPI.get()
                val bookmarkApi = bookmarkApi.get()
                val accountController = accountController.get()
                val config = remoteConfig.get()
                ListenableWorker.Result.Success()
                // When signed out nothing is fetched and stored favorites stay as they are.
                if (accountController.isLoggedIn) {
                    val favorites = ArrayList<String>()
                    // offset counts pages of 20, and each request passes offset * 20 as the item
                    // position; with 45 bookmarks, pages at 0, 20 and 40 return 20, 20 and 5
                    // items, and the short last page triggers the save.
                    var offset = 0
                    var error: IOException? = null
                    while (true) {
                        // On IOException the loop breaks and the favorites gathered so far are not
                        // saved; only the log after the loop runs.
                        val apiResponse = try {
                            bookmarkApi.fetchItem(offset * 20, config.followAction).execute()
                        } catch (ioe: IOException) {
                            error = ioe
                            break
                        }

                        val people = apiResponse.body()
                        val items = people?.data?.data?.bookmarks

                        // A failed HTTP status or missing data saves the pages collected before it
                        // and stops.
                        if (!apiResponse.isSuccessful || people?.data == null) {
                            ListenableWorker.Result.Failure()
                            dataSource.saveFavorites(favorites)
                            return
                        }

                        // No more bookmarks: keep what was collected so far
                        if (items.isNullOrEmpty()) {
                            ListenableWorker.Result.Success()
                            dataSource.saveFavorites(favorites)
                            return
                        }

                        favorites.addAll(PeopleFetcher.fetchMissingPeople(items, dataSource, api))

                        offset += 1

                        // A page under 20 items is the last; with exactly 40 bookmarks the third
                        // request returns an empty page and the empty check above saves instead.
                        if (items.size < 20) {
                            dataSource.saveFavorites(favorites)
                            return
                        }
                    }
                    ListenableWorker.Result.Failure()
                    // error holds the IOException that broke the loop, and offset * 20 is the item
                    // position of the failed page.
                    AppLog.forest.logThrowableWithMessage(error, "bookmark error with offset: ${offset * 20}")
                } else {
                    ListenableWorker.Result.Success()
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Injection must happen here, before onHandleWork reads any lateinit field, or those reads
        // throw UninitializedPropertyAccessException.
        ComponentHolder.from(this).inject(this)
    }

    companion object WorkEnqueuer {

        /**
         * Action strings matched in onHandleWork; a new action needs a branch there as well, or it
         * is ignored.
         */
        const val ACTION_PING_MEDIAMETRIE = "tv.zenbetix.people.data.service.action.ping_mediametrie"
        const val ACTION_SYNC_FAVORITE_PEOPLE = "tv.zenbetix.people.data.service.action.sync_favorite_people"
        const val ACTION_RESET_USER_DATA = "tv.zenbetix.people.data.service.action.reset_user_data"
        const val ACTION_MIGRATE_OLD_PEOPLE_ID = "tv.zenbetix.people.data.service.action.migrate.old_people_id"
        const val ACTION_UPDATE_SECURITY_PROVIDER = "tv.zenbetix.people.data.service.action.update_security"
        const val ACTION_FETCH_MENU_CONTENT = "tv.zenbetix.people.data.service.action.fetch_menu_content"
        const val ACTION_FETCH_ASSOCIATED_ARTICLES_FOR_PEOPLE =
            "tv.zenbetix.people.data.service.action.fetch_associated_articles_for_people"
        /**
         * Extras read by the menu and article jobs; a missing extra skips that job.
         */
        const val EXTRA_MENU_URL = "tv.zenbetix.people.data.service.extra.menu_url"
        const val EXTRA_KEY_PEOPLE_ID = "tv.zenbetix.people.data.service.extra.people_id"

        /**
         * Enqueues the work using the application context
         */
        @JvmStatic
        fun enqueueWork(context: Context, work: Intent) {
            val appContext = context.applicationContext
            val component = ComponentName(appContext, AppService::class.java)
            // All AppService work shares job ID 3456, so it goes into one queue and runs one
            // intent at a time.
            JobIntentService.enqueueWork(appContext, component, 3456, work)
        }
    }
}
