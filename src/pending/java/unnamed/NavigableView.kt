package unnamed

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * getActivity and getContext may be null; getFragment and getFragmentManager never are.
 */
interface NavigableView : LifecycleOwner {
    fun getActivity(): FragmentActivity?

    fun getContext(): Context?

    fun getFragment(): Fragment

    fun getFragmentManager(): FragmentManager

    fun getNavigator(): LifecycleOwner?

    fun getViewModelFactory(): LifecycleScopeBase?

    fun getViewModelProvider(factory: wm4.b): wm4

    fun startActivity(intent: Intent)
}
