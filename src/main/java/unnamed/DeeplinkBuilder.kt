package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import com.dev.voici.R
import tv.zenbetix.chrometabshelper.KeepAliveService

/**
 * Builds the app's own links, `scheme_app://host/path`, which the manifest routes to the screens.
 */
object DeeplinkBuilder {
    /** The app's link scheme. */
    @JvmStatic
    fun getScheme(context: Context): String = context.getString(R.string.scheme_app)

    /** The app's link scheme, as the search screen names it. */
    @JvmStatic
    fun scheme(context: Context): String = getScheme(context)

    /** A link of the app, host and path still to set. */
    @JvmStatic
    fun forApp(context: Context): Uri.Builder = Uri.Builder().scheme(getScheme(context))

    /** The same link, going to [host]. */
    @JvmStatic
    fun withHost(builder: Uri.Builder, host: String): Uri.Builder = builder.authority(host)

    /** `scheme://host/path`; a null path leaves the link at the host. */
    @JvmStatic
    fun buildHostUri(scheme: String, host: String, path: String?): Uri.Builder =
        Uri.Builder().scheme(scheme).authority(host).also { builder -> path?.let { builder.appendEncodedPath(it.trimStart('/')) } }

    /**
     * Opens [url]: a link of the site (host_website_url) in the app's own screens, any other page
     * in a Custom Tab, the browser's tab over the app, which KeepAliveService keeps the app alive
     * behind, on the session of CustomTabsServiceConnector once the browser's service is bound (the
     * first call binds it); a URL that nothing opens is dropped with a log line.
     */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        val link = Uri.parse(url)
        if (link.host == context.getString(R.string.host_website_url)) {
            startView(context, link, appOnly = true)
            return
        }
        if (!customTabsBound) {
            customTabsBound = CustomTabsClient.getPackageName(context, null)?.let { browser ->
                CustomTabsClient.bindCustomTabsService(context.applicationContext, browser, CustomTabsServiceConnector())
            } ?: false
        }
        val customTab = CustomTabsIntent.Builder(CustomTabsServiceConnector.customTabsSession).build()
        customTab.intent.putExtra(EXTRA_KEEP_ALIVE, Intent().setClassName(context.packageName, KeepAliveService::class.java.name))
        customTab.intent.data = link
        start(context, customTab.intent)
    }

    /** Whether the browser's Custom Tabs service is bound (CustomTabsServiceConnector). */
    private var customTabsBound = false

    /** The browser's extra naming the service that it binds to keep the app alive while its tab shows. */
    private const val EXTRA_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE"

    /**
     * The link of the article pager (`scheme://host_news_paging?type=<type>&position=<position>`)
     * on the list [type] (such as "my_star", the news of the followed stars), opened at
     * [position].
     */
    @JvmStatic
    fun forNews(context: Context, position: Int, type: String): Uri.Builder =
        forApp(context)
            .authority(context.getString(R.string.host_news_paging))
            .appendQueryParameter("type", type)
            .appendQueryParameter("position", position.toString())

    /**
     * Opens the slideshow of article [articleId] (`scheme://host_slideshow/<id>`), which the
     * slideshow screen reads from the link's last segment.
     */
    @JvmStatic
    fun openSlideshow(context: Context, articleId: Any) {
        val link = forApp(context)
            .authority(context.getString(R.string.host_slideshow))
            .appendPath(articleId.toString())
            .build()
        startView(context, link, appOnly = true)
    }

    /**
     * Plays video [videoId] (`scheme://host_video/<id>?provider=<provider>`) in the player screen;
     * [analyticsPath] is the path that the player reports its analytics under.
     */
    @JvmStatic
    fun openVideo(context: Context, videoId: Any, provider: String?, analyticsPath: String?) {
        val builder = forApp(context)
            .authority(context.getString(R.string.host_video))
            .appendPath(videoId.toString())
        provider?.let { builder.appendQueryParameter("provider", it) }
        val intent = Intent(Intent.ACTION_VIEW, builder.build())
            .setPackage(context.packageName)
            .putExtra("BRIGHTCOVE_ANALYTICS_PATH", analyticsPath)
        start(context, intent)
    }

    /** Opens the page of the person [personId] (`scheme://host_people/<id>`); no id, no page. */
    @JvmStatic
    fun openPerson(context: Context, personId: String?) {
        if (personId.isNullOrEmpty()) return
        startView(context, buildHostUri(getScheme(context), context.getString(R.string.host_people), personId).build(), appOnly = true)
    }

    /**
     * Opens the page of the publisher's site at [path] (such as a person's `people/<name>`, a link
     * of a biography) in the app's screen that claims it.
     */
    @JvmStatic
    fun openDeeplink(context: Context, path: String) {
        startView(context, Uri.parse("https://" + context.getString(R.string.host_website_url) + "/" + path.trimStart('/')), appOnly = true)
    }

    /**
     * Opens the article of the publisher's site at [path] in the article screen
     * (`scheme://host_news_from_path/<path>`).
     */
    @JvmStatic
    fun openPath(context: Context, path: String) {
        startView(context, buildHostUri(getScheme(context), context.getString(R.string.host_news_from_path), path).build(), appOnly = true)
    }

    /**
     * The article pager's link on a list of [type] (such as "associated_news") opened at
     * [position] (`scheme://host_news_paging?type=<type>&position=<position>`); the caller adds
     * the parameters that select the list.
     */
    @JvmStatic
    fun buildRelatedArticles(context: Context, position: Int, type: String): Uri.Builder =
        forApp(context)
            .authority(context.getString(R.string.host_news_paging))
            .appendQueryParameter("type", type)
            .appendQueryParameter("position", position.toString())

    private fun startView(context: Context, link: Uri, appOnly: Boolean = false) {
        val intent = Intent(Intent.ACTION_VIEW, link)
        if (appOnly) intent.setPackage(context.packageName)
        start(context, intent)
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (notFound: ActivityNotFoundException) {
            AppLog.forest.logThrowableWithMessage(notFound, "Nothing opens ${intent.data}")
        }
    }

    /**
     * Opens the people search, where the user picks the stars to follow (the my-stars screens'
     * "add a star" actions). The screen is internal, so it is named by its class.
     */
    @JvmStatic
    fun startSearchPeople(context: Context) {
        context.startActivity(Intent().setClassName(context, SEARCH_PEOPLE_ACTIVITY))
    }

    /** The people search screen. */
    private const val SEARCH_PEOPLE_ACTIVITY = "tv.zenbetix.people.ui.people.search.SearchPeopleActivity"
}
