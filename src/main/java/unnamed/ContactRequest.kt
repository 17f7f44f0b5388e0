package unnamed

import android.content.Context
import java.lang.ref.SoftReference

/**
 * Tracking context of a screen or link: [section] is the screen name sent to the providers,
 * [linkName] its title and [params] its page (the link's target or extra detail). The context, if
 * any, is held softly so that a pending event does not keep an activity alive.
 */
class ContactRequest(
    private val section: String?,
    private val linkName: String?,
    private val params: String?,
    context: Context?
) : ContextTitleProvider {

    private val contextRef = SoftReference(context)

    override fun getName(): String? = section

    override fun getTitle(): String? = linkName

    override fun getSubtitle(): String? = params

    override fun getContextRef(): SoftReference<Context?> = contextRef

    override fun toString(): String = "ContactRequest(name=$section, title=$linkName, page=$params)"
}
