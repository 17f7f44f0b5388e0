/*
 * Declares lifecycle hooks that a host can forward to a helper; onActivityResult and
 * onSaveInstanceState default to doing nothing. CallbacksAdapter leaves every hook empty except
 * onResume and onPause, which keep resumed up to date.
 */
package unnamed

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

interface ActivityCallbacks {
    fun onCreate(savedInstanceState: Bundle?)
    fun onResume()
    fun onConfigurationChanged(newConfig: Configuration)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }
    fun onSaveInstanceState(outState: Bundle?) {

    }
    fun onPause()

    open class CallbacksAdapter(val view: View) : ActivityCallbacks {
        // True from onResume until the next onPause; starts false.
        var resumed = false

        override fun onCreate(savedInstanceState: Bundle?) {
        }

        override fun onResume() {
            resumed = true
        }

        override fun onConfigurationChanged(newConfig: Configuration) {
        }

        override fun onPause() {
            resumed = false
        }
    }
}
