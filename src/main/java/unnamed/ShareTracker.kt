package unnamed

import android.content.Context
import java.lang.ref.SoftReference

/**
 * Tracking context of a share event reported by the share chooser callback: it comes from no
 * screen, so it has no screen name, title or page, only the context that the custom dimensions
 * (appearance, orientation, device type) are read from.
 */
class ShareTracker(context: Context) : ContextTitleProvider {

    private val contextRef = SoftReference<Context?>(context)

    override fun getName(): String? = null

    override fun getTitle(): String? = null

    override fun getSubtitle(): String? = null

    override fun getContextRef(): SoftReference<Context?> = contextRef
}
