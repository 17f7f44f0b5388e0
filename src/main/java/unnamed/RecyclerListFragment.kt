/*
 * Builds this fragment's holder by taking a list builder from the context's ComponentHolder,
 * attaching a presenter over the saved state, view and fragment host, and then building a
 * ListScreenComponent from it.
 */
package unnamed

import android.os.Bundle
import android.view.View

import com.dev.voici.R

class RecyclerListFragment : HolderFragment<ActivityCallbacks>() {

    override val layoutId: Int
        get() = R.layout.fragment_recycler_list

    override fun createHolder(fragmentView: View, savedInstanceState: Bundle?): ActivityCallbacks {
        val settings = ComponentHolder.from(fragmentView.context).listBuilder()
        val session = BundledViewPresenter(savedInstanceState, fragmentView, FragmentHost(this))
        settings.session = session
        return ListScreenComponent(settings.settings, settings.session).holder()
    }
}
