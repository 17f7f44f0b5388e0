/*
 * Shows a person's biography as HTML in a fragment and routes taps on its links. getDataPresenter
 * wires the DI builder to a PeopleBiographyDataController for the person id. The controller's
 * loaded MediaItem arrives in setCallback, which fills the text view. Views are bound in
 * onViewCreated and the consent request in onActivityCreated. The lateinit views must therefore
 * exist before setCallback or getRootView runs, or an uninitialized-property exception is thrown.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.dev.voici.R
import dagger.internal.Preconditions
import tv.zenbetix.people.ui.people.biography.PeopleBiographyDataController

class PeopleBiographyFragment : PeopleDetailFragment<Any>(), EventCallbackSource {

    companion object {

        private const val TAG = "PeopleBiographyFragment"

        private val logger = AppLog.forest
    }

    lateinit var mPeopleBiographyText: TextView

    lateinit var container: View

    var pageTracker: ConsentRequest? = null

    /**
     * Sets a ViewPresenter module that holds this fragment as host and view, plus the person id.
     * It reads those values back from the builder and checks each is non-null. It then passes
     * them, with two providers from the app component, to the controller. peopleIdLazy.value must
     * be a String or the cast throws.
     */
    override fun getDataPresenter(): DiComponent {
        val context = requireContext()
        val builder = ComponentHolder.from(context).peopleBiographyBuilder()
        builder.module = ViewPresenter(
            FragmentHost(this),
            this,
            peopleIdLazy.value as String
        )
        val module = builder.module
        val host = module.host
        Preconditions.checkNotNull(host)
        val appComponent = builder.appComponent
        val peopleData = appComponent.peopleDataSourceProvider.get()
        val appData = appComponent.appSchedulersProvider.get()
        val view = module.view
        Preconditions.checkNotNull(view)
        val peopleId = module.peopleId
        Preconditions.checkNotNull(peopleId)
        return PeopleBiographyDataController(host!!, peopleData, appData, view, peopleId)
    }

    /**
     * Null until onActivityCreated has run.
     */
    override fun getConsentRequest(): ConsentRequest? = pageTracker

    override fun setCallback(data: MediaItem) {
        // A non-empty mimeType is rendered as legacy-mode HTML; a null or empty one shows the
        // empty-bio string formatted with fullName.
        if (!TextUtils.isEmpty(data.mimeType)) {
            mPeopleBiographyText.text = data.mimeType?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
        } else {
            mPeopleBiographyText.text = getString(R.string.empty_people_bio, data.fullName)
        }
    }

    override fun onFragmentVisible() {
        isFragmentVisible = true
        ReminderState.ReminderHelper.ensureConsent(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        pageTracker = analyticsController.buildLinkEvent(activity, "my-stars-portrait-bio")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Companion.logger.tag(TAG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        container = view.findViewById(R.id.root_container)

        mPeopleBiographyText = view.findViewById(R.id.people_biography_text)

        // The shared instance sends link taps through the custom routing below.
        mPeopleBiographyText.movementMethod = BiographyLinkMovementMethod.instance
    }

    override fun getLayoutId(): Int = R.layout.fragment_people_biography

    override fun getRootView(): View = container

    class BiographyLinkMovementMethod : LinkMovementMethod() {

        companion object {

            private val logger = AppLog.forest

            val instance = BiographyLinkMovementMethod()

            init {
                logger.tag(TAG)
            }
        }

        /**
         * Handles only ACTION_UP on a URLSpan; every other touch goes to the default behaviour.
         */
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                var x = event.x.toInt()
                var y = event.y.toInt()

                // Converts view coordinates to layout coordinates: a touch at x=120 with 16px left
                // padding and no scroll maps to x=104. The line and character offset under that
                // point are then looked up.
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop

                x += widget.scrollX
                y += widget.scrollY

                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())

                val spans = buffer.getSpans(off, off, URLSpan::class.java)

                if (spans.isNotEmpty()) {
                    // When several spans cover the offset, only the first is used.
                    val link = spans[0]

                    val url = link.url

                    logger.logDebug("url clicked: %s", url)

                    val pathWebsite = widget.resources.getString(R.string.path_website_people)

                    // The http prefix also matches https and opens an external viewer. URLs
                    // starting with the path_website_people string open as a deeplink. Any other
                    // link does nothing, yet the touch is still consumed.
                    if (url.startsWith("http")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        widget.context.startActivity(intent)
                    } else if (url.startsWith(pathWebsite)) {
                        DeeplinkBuilder.openDeeplink(widget.context, url)
                    }

                    return true
                }
            }
            return super.onTouchEvent(widget, buffer, event)
        }
    }
}
