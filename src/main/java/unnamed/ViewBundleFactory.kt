package unnamed

import android.os.Bundle
import android.view.View

/**
 * Passes its arguments to ScreenBinding in the order bundle, view, contextProvider; bundle may be
 * null. For the person's slideshow, [primaryKey] is the person's slug and [secondaryKey] the
 * picture to start at, null when the link names none.
 */
class ViewBundleFactory(
    contextProvider: ContextProvider,
    view: View,
    bundle: Bundle?,
    val primaryKey: String,
    val secondaryKey: String?,
) : ScreenBinding<ContextProvider>(bundle, view, contextProvider)
