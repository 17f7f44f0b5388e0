package unnamed

import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar

/**
 * The base of the account SDK's activities (TorviToActivity): the account view model that the
 * activity shares with its screens, the listener of the account steps given by the app's
 * configurator, and the snackbar of the activity's messages over its root container.
 */
abstract class PmcBaseActivity : AppCompatActivity(), SnackbarHelper {

    override var snackbar: Snackbar? = null

    override var toast: Toast? = null

    private val accountViewModel: PMCViewModel by viewModels()

    /** The account view model, scoped to the activity, so its screens share the same instance. */
    fun getPmcViewModel(): PMCViewModel = accountViewModel

    /** The app's listener of the account steps (AccountNavigation), or null without a configurator. */
    fun getTracker(): LoginLifecycleCallbacks? = TorviToImpl.getInstance(this).legalsClient

    /** The view over which the activity's messages show. */
    abstract fun getRootContainer(): ViewGroup

    override fun onDestroy() {
        super.onDestroy()
        snackbar?.dismiss()
        toast?.cancel()
    }
}
