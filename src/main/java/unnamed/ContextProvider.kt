package unnamed

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

/**
 * The NavigableView of a screen that is a whole activity: navigation, view models and the
 * lifecycle all belong to the activity. Such a host has no fragment.
 */
class ContextProvider(override val activity: FragmentActivity) : NavigableView {

    override val context: Context get() = activity

    override val fragment: Fragment? get() = null

    override val fragmentManager: FragmentManager get() = activity.supportFragmentManager

    override val navigator: LifecycleOwner get() = activity

    override val viewModelFactory: LifecycleCoroutineScope get() = activity.lifecycleScope

    override fun getLifecycle(): Lifecycle = activity.lifecycle

    /** View models are scoped to the activity. */
    override fun createRequest(factory: ViewModelProvider.Factory): ViewModelProvider =
        ViewModelProvider(activity, factory)

    override fun startActivity(intent: Intent) = activity.startActivity(intent)
}
