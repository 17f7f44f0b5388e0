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
 * getActivity and getContext may be null; getFragment and getFragmentManager never are.
 */
interface NavigableView : LifecycleOwner {
    fun getActivity(): FragmentActivity?

    fun getContext(): Context?

    fun getFragment(): Fragment

    fun getFragmentManager(): FragmentManager

    fun getNavigator(): LifecycleOwner?

    fun getViewModelFactory(): LifecycleCoroutineScope?

    fun getViewModelProvider(factory: ViewModelProvider.Factory): ViewModelProvider

    fun startActivity(intent: Intent)
}
