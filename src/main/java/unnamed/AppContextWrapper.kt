package unnamed

import android.content.Context
import android.content.ContextWrapper
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * The base context of the app's activities: ViewPump's wrapper, so that the Calligraphy
 * interceptor that ToolsInit installs applies the app's fonts to every inflated view.
 */
class AppContextWrapper(base: Context) : ContextWrapper(ViewPumpContextWrapper.wrap(base))
