package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dev.voici.R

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
