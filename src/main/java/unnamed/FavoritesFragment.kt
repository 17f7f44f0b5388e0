/*
 * Shows three tabs (news, my stars, suggest) in a pager built on the child fragment manager. It
 * also wires a placeholder stub so that, once inflated, its add button reports a tutorial click.
 * The inflate listener is made with the fragment, which serves as its tracked screen, and it gets
 * its context and stub in onViewCreated.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import com.dev.voici.R

class FavoritesFragment : StarsFragment() {

    private lateinit var noFavoriteStub: ViewStub
    /**
     * Built on first access, so the child fragment manager is only touched once something reads
     * the adapter; tab order follows the add calls.
     */
    val tabAdapter: TabPagerAdapter by lazy {
        TabPagerAdapter(childFragmentManager).apply {
            addFragment(RecyclerListFragment(), getString(R.string.news))
            addFragment(MyStarsFragment2(), getString(R.string.my_stars))
            addFragment(SuggestFragment(), getString(R.string.suggest))
        }
    }
    val inflateListener: InflateListener = InflateListener(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        noFavoriteStub = view.findViewById(R.id.no_favorite_place_holder_stub)
        inflateListener.context = context
        inflateListener.stub = noFavoriteStub
        noFavoriteStub.setOnInflateListener(inflateListener)
    }

    class InflateListener(@JvmField val trackedScreen: ReminderState) :
        ViewStub.OnInflateListener {
        var inflatedView: View? = null
            private set
        var stub: ViewStub? = null
        @JvmField
        var context: Context? = null

        override fun onInflate(stub: ViewStub, inflated: View) {
            inflatedView = inflated
            val addButton = inflated.findViewById<View>(R.id.add_star_button)
            // The listener itself, not the inflated view, is handed over together with the
            // tutorial-click event.
            addButton.setOnClickListener(ViewActionListener(this, ViewEvent.ACTION_TUTORIAL_CLICKED))
        }
    }
}
