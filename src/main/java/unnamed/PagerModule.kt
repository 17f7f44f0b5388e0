package unnamed

import android.net.Uri

/**
 * What the article pager's component is built from: the screen's host and view (the pager
 * activity), the deeplink that opened it ([uri], whose query parameters win over the extras) and
 * the extras of the intent: the list's [type] ("menu", "search", "tag_news", "associated_news",
 * "people", "my_star"), the page to open, the people filters, the article, menu and tag that
 * select the list.
 */
class PagerModule(
    @JvmField val navigableView: NavigableView,
    @JvmField val controllerFactory: ControllerFactory,
    @JvmField val uri: Uri?,
    private val type: String?,
    @JvmField val position: Int,
    @JvmField val slideshow: Boolean,
    @JvmField val video: Boolean,
    @JvmField val people: String?,
    @JvmField val article: String?,
    @JvmField val menuId: Long,
    @JvmField val tag: String?
) {

    /**
     * The list's type: the deeplink's "type" parameter when the pager was opened by a link, the
     * extra otherwise.
     */
    fun sourceType(): String? = uri?.getQueryParameter("type") ?: type
}
