package unnamed

import android.app.Application

/**
 * The graph's module for the Application itself: the one context that app-wide objects hold.
 */
class ApplicationModule(val application: Application)
