package unnamed

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

/**
 * activity, context and fragmentManager are never null; fragment is null for a screen that is a
 * whole activity, as its callers check. The three names of the view-model lookup are one: createRequest.
 */
interface NavigableView : LifecycleOwner {
    val activity: FragmentActivity

    val context: Context

    val fragment: Fragment?

    val fragmentManager: FragmentManager

    val navigator: LifecycleOwner?

    /** The lifecycle that observers of the screen's data follow: the view's where there is one. */
    val lifecycleOwner: LifecycleOwner
        get() = navigator ?: this

    val viewModelFactory: LifecycleCoroutineScope?

    fun createRequest(factory: ViewModelProvider.Factory): ViewModelProvider

    fun getViewModelProvider(factory: ViewModelProvider.Factory): ViewModelProvider = createRequest(factory)

    fun viewModelProvider(factory: ViewModelProvider.Factory): ViewModelProvider = createRequest(factory)

    fun startActivity(intent: Intent)
}
