package unnamed

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * The base of the app's fragments that inflate one layout: a subclass names it through
 * [getLayoutId] or [getLayoutResId] (the two names the screens use for the one layout), and must
 * override one of them.
 */
abstract class BaseFragment : Fragment() {

    @LayoutRes
    open fun getLayoutId(): Int = getLayoutResId()

    @LayoutRes
    open fun getLayoutResId(): Int = getLayoutId()
}
