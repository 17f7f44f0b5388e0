/*
 * Inflates layoutId, builds a holder from the created view through createHolder, and forwards
 * lifecycle callbacks to that holder. The callbacks are final, so subclasses supply only
 * createHolder. Each callback calls super first and then the holder. Before onViewCreated the
 * holder is null, so earlier callbacks reach only the framework.
 */
package unnamed

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class HolderFragment<Holder : ActivityCallbacks>() : Fragment(), HolderHost {

    /**
     * Assigned only in onViewCreated, and replaced by a new holder each time the view is created
     * again.
     */
    protected var holder: Holder? = null
        private set

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        holder?.onActivityResult(requestCode, resultCode, data)
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        holder?.onConfigurationChanged(newConfig)
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(layoutId, container, false)

    final override fun onPause() {
        super.onPause()
        holder?.onPause()
    }

    final override fun onResume() {
        super.onResume()
        holder?.onResume()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        holder?.onSaveInstanceState(outState)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        holder = createHolder(view, savedInstanceState)
    }

    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs after onViewCreated, so the holder already exists and receives the restored
        // state, or null on a first start, through its onCreate.
        holder?.onCreate(savedInstanceState)
    }

    abstract fun createHolder(view: View, savedInstanceState: Bundle?): Holder
}
