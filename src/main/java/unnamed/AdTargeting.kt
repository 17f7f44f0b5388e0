package unnamed

import android.content.Context

/**
 * The ad context of list banners: a banner of a section's list is shown with the section's name,
 * or the app's name when the list has none, so the ad network knows what it is shown beside.
 */
class AdTargeting(context: Context) : AdSettings {

    private val appName: String = context.applicationInfo.loadLabel(context.packageManager).toString()

    override fun contextFor(title: String?): AdContextSource = object : AdContextSource {
        override fun getTitle(): String = if (title.isNullOrEmpty()) appName else title

        /** A list banner is not one of a page's numbered widgets. */
        override fun getId(): Int? = null
    }
}
