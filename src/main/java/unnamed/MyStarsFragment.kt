/*
 * Shows the user's favourite people in a tabbed ViewPager, or an inflated empty view when there
 * are none. getDataPresenter wires the data controller by hand from the app component's providers.
 * onItemsLoaded decides when updateContent has to redraw, and updateContent swaps between pager
 * and empty view and picks the consent request. onViewCreated must run before updateContent, since
 * the pager, tabs and tab listener are lateinit. Several methods cast this to MyStarsFragmentImpl,
 * so any other subclass fails with ClassCastException.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.dev.voici.R
import com.google.android.material.tabs.TabLayout
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import java.util.Collections
import tv.zenbetix.people.ui.mystar.MyStarsDataController

abstract class MyStarsFragment : MvpFragment<MyStarsDataController>(), MyStarsView {
    private lateinit var mViewPagerOnTabSelectedListener: TabLayout.ViewPagerOnTabSelectedListener
    private var header: ConsentRequest? = null
    private lateinit var mTabs: TabLayout
    private lateinit var mViewpager: ViewPager
    override fun getDataPresenter(): MyStarsDataController {
        val context = requireContext()
        val builder = ComponentHolder.from(context).myStarsComponentBuilder()
        val fragmentHolder = FragmentHost(this)
        // The module carries both this fragment, as the view, and a holder wrapping it; repository
        // and view are read back from it below.
        val starsModule = MyStarsModule(fragmentHolder, this)
        builder.module = starsModule
        val module = builder.module
        val appComponent = builder.appComponent
        // DoubleCheck.provider caches the first instance, so every later get returns the same
        // object.
        val viewModelProvider = DoubleCheck.provider(
            MyStarsViewModelFactory.create(
                appComponent.contextProvider,
                appComponent.peopleServiceProvider,
                appComponent.starsServiceProvider,
                appComponent.repositoryProvider,
                appComponent.userServiceProvider,
                appComponent.preferencesProvider,
                appComponent.dispatchersProvider,
                appComponent.networkInfoProvider
            )
        )
        val repositoryProvider = appComponent.repositoryProvider
        val preferencesProvider = appComponent.preferencesProvider
        val indexedProvider = IndexedProvider(repositoryProvider, preferencesProvider, viewModelProvider, 1)
        val repository = module.repository
        // Throws NullPointerException if the module supplied no repository.
        Preconditions.checkNotNull(repository)
        // Only FavoritePeopleViewModel is registered, so the map factory can build no other view
        // model class.
        val factories = Collections.singletonMap(FavoritePeopleViewModel::class.java, indexedProvider)
        val viewModelFactory = MapFactory(factories)
        val tracker = appComponent.trackerProvider.get()
        val view = module.view
        Preconditions.checkNotNull(view)
        return MyStarsDataController(repository, viewModelFactory, tracker, view as MyStarsView)
    }

    override fun onSearchQueryChanged(query: String) {
        // Do nothing
    }

    /**
     * The followed-stars count shows as the subtitle of the host's action bar, under the space's
     * title.
     */
    override fun setCountText(text: String) {
        (activity as? AppCompatActivity)?.supportActionBar?.subtitle = text
    }

    override fun getConsentRequest(): ConsentRequest? {
        return header
    }

    /**
     * Update fragment content depending on the number of favorites
     */
    fun updateContent(itemCount: Int) {
        // A non-empty list gets the section event; an empty one gets the empty-state event and
        // also triggers the consent check.
        if (itemCount != 0) {
            header = analyticsController.buildLinkEvent(activity, "section-my-stars")
        } else {
            header = analyticsController.buildLinkEvent(activity, "my-stars-empty")
            ReminderState.ReminderHelper.ensureConsent(this)
        }
        if (itemCount > 0) {
            // The adapter is set only on the first non-empty update; later calls just toggle
            // visibility.
            if (mViewpager.adapter == null) {
                // Keeps two pages on each side of the current one alive.
                mViewpager.offscreenPageLimit = 2
                mViewpager.adapter = (this as MyStarsFragmentImpl).tabAdapter
            }
            (this as MyStarsFragmentImpl).inflateListener.inflatedView?.visibility = View.GONE
            AppUtils.show(mViewpager)
            AppUtils.show(mTabs)
        } else {
            AppUtils.hide(mViewpager)
            run {
                val inflatedView: View? = (this as MyStarsFragmentImpl).inflateListener.inflatedView
                // When no inflated view is recorded yet, the stub is inflated; otherwise the
                // existing empty view is shown again.
                if (inflatedView == null) {
                    val stub: ViewStub? = inflateListener.stub
                    stub?.inflate()
                } else {
                    inflatedView.visibility = View.VISIBLE
                }
            }
            AppUtils.hide(mTabs)
        }
        mTabs.addOnTabSelectedListener(mViewPagerOnTabSelectedListener)
        // Links the tabs to the pager so tab titles follow the adapter's pages.
        mTabs.setupWithViewPager(mViewpager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1253 with RESULT_OK rebuilds the menu; any other result leaves it as
        // it is.
        if (requestCode == 1253 && resultCode == Activity.RESULT_OK) {
            activity?.invalidateOptionsMenu()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.mystar, menu)
    }

    override fun onDestroyView() {
        // Runs before super so the listeners holding the old ViewPager are dropped together with
        // the view.
        mTabs.clearOnTabSelectedListeners()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.go_to_search_people -> {
                val activity = activity
                // With no attached activity, neither tracking nor navigation happens, but the item
                // still counts as handled.
                if (activity != null) {
                    analyticsController.trackEvent("add-stars", "tap", "add-stars-icone")
                    DeeplinkBuilder.startSearchPeople(activity)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTabs = view.findViewById(R.id.tabs)
        mViewpager = view.findViewById(R.id.viewpager)
        mViewPagerOnTabSelectedListener = TabLayout.ViewPagerOnTabSelectedListener(mViewpager)
        mTabs.addOnTabSelectedListener(mViewPagerOnTabSelectedListener)
    }

    override fun getLayoutId(): Int = R.layout.fragment_my_stars

    /**
     * Redraws only when the visible state must change. For an empty list, updateContent(0) runs
     * unless the empty view is already visible. For a non-empty list, it runs if the empty view is
     * visible or the pager has no adapter yet. For example, a first load of 3 items calls
     * updateContent(3), while a later load of 5 items with the pager already showing does nothing.
     */
    override fun onItemsLoaded(itemCount: List<PersonInfo?>) {
        val itemCountBis = itemCount.size
        val emptyView: View? = (this as MyStarsFragmentImpl).inflateListener.inflatedView
        if (itemCount.size == 0) {
            if (!(emptyView != null && emptyView.visibility == View.VISIBLE)) {
                updateContent(itemCountBis)
            }
        } else if (emptyView != null && emptyView.visibility == View.VISIBLE || mViewpager.adapter == null) {
            updateContent(itemCountBis)
        }
    }
}
