/*
 * Adapts a Fragment to the NavigableView and LifecycleOwner roles by forwarding each member to the
 * fragment: its context, activity, parent fragment manager, lifecycle and lifecycle scope. The
 * lifecycle it reports is the fragment's own, while navigator gives the view lifecycle owner read
 * at construction, which Fragment only allows once the fragment's view exists.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

class FragmentHost(fragment: Fragment) : NavigableView, LifecycleOwner {

    private val viewLifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner

    /**
     * ViewModels made here are scoped to the fragment, not to its activity.
     */
    override fun createRequest(factory: ViewModelProvider.Factory): ViewModelProvider {
        return ViewModelProvider(fragment, factory)
    }

    /**
     * requireContext and requireActivity throw IllegalStateException when the fragment is not
     * attached.
     */
    override val context: Context
        get() {
            return fragment.requireContext()
        }

    override val viewModelFactory: LifecycleCoroutineScope
        get() {
            return fragment.lifecycleScope
        }

    override fun getLifecycle(): Lifecycle = fragment.lifecycle

    override val fragmentManager
        get() = fragment.parentFragmentManager

    override val activity: FragmentActivity
        get() {
            return fragment.requireActivity()
        }

    override val navigator: LifecycleOwner get() = viewLifecycleOwner

    override val fragment: Fragment = fragment

    override fun startActivity(intent: Intent) {
        val f = fragment
        if (f != null) {
            f.startActivity(intent)
        } else {
            activity.startActivity(intent)
        }
    }
}
