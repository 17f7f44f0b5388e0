/*
 * Shows news sections as tabbed pages in a ViewPager, fills them with menus from a presenter, and
 * restyles the tabs with theme colours. onCreate reads either a deep-link slug from the arguments
 * or a restored page index. onMenusReceived later uses whichever one is set to choose the starting
 * page once the adapter holds the menus. Selecting a page reports analytics and broadcasts the
 * section's colour locally. The views, colours, adapter and tracker are set up in onViewCreated
 * and must exist before menus or page events arrive.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.batch.android.Batch
import com.dev.voici.R
import com.google.android.material.tabs.TabLayout
import java.util.Collections
import tv.zenbetix.people.ui.flexible.paging.FlexibleNewsPagerPresenter
import tv.zenbetix.people.ui.home.ColorReceiver
import tv.zenbetix.people.ui.tools.TabLayoutHelper

class NewsPagerFragment : MvpFragment<DiComponent>(), NewsPagerView, ViewPager.OnPageChangeListener, IndexCallback {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout

    private var greyColor = 0
    private var darkColor = 0
    private var inverseTextColor = 0

    private lateinit var pagerAdapter: MenuPagerAdapter

    /**
     * Page to restore after recreation, where -1 means none; it is reset to -1 once a page is
     * actually selected.
     */
    private var initialPosition = -1
    /**
     * Deep-link slug, read only on a fresh start; while it is set, it takes priority over
     * initialPosition.
     */
    private var initialScheme: String? = null
    /**
     * Created in onViewCreated, so getConsentRequest returns null until the view exists.
     */
    private var pageTracker: ConsentRequest? = null

    override fun onPageSelected(position: Int) {
        val menu = pagerAdapter.menus[position]
        val menuLabel = menu.title
        if (!TextUtils.isEmpty(menu.tag)) {
            // TextUtils.isEmpty is true for null, so the tag is known to be non-null when it
            // serves as the fallback label.
            analyticsController.trackEvent("menu", "link", menuLabel ?: menu.tag!!)
        }
        if (menuLabel != null) {
            Batch.User.trackEvent("visited_section_menu", menuLabel)
        }

        context?.let {
            var item = menu.position
            var theme = AppUtils.currentColor
            // The broadcast is sent only when the section's position differs from the stored
            // value, so selecting the same section again sends nothing.
            if (theme == null || theme != item) {
                AppUtils.currentColor = item

                LocalBroadcastManager.getInstance(it)
                    .sendBroadcast(
                        Intent("com.dev.voici.UPDATE_THEME_COLOR")
                            .putExtra("com.dev.voici.ARGS_THEME_COLOR", item)
                    )
            }
        }
    }

    /**
     * Returns null while no context is attached. The module is assigned first because host and
     * view are read back from it and must be non-null, otherwise checkNotNull throws.
     */
    override fun getDataPresenter(): DiComponent? {
        val currentContext = context ?: return null
        val builder = currentContext.componentHolder.newsPagerComponent()
        builder.module = ScreenTrackingPresenter(
            FragmentHost(this),
            this,
            this
        )
        val module = builder.module
        val appComponent = builder.appComponent
        val menuViewModelProvider = ProviderFactory(appComponent.person, 2)
        val fragmentHost = module.host
        checkNotNull(fragmentHost)
        val pagerView = module.view
        checkNotNull(pagerView)
        return FlexibleNewsPagerPresenter(
            fragmentHost,
            pagerView,
            MapFactory(
                Collections.singletonMap(
                    MenuViewModel::class.java,
                    menuViewModelProvider
                )
            ),
            appComponent.componentProvider.get()
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_pager_news_list
    }

    override fun getConsentRequest(): ConsentRequest? {
        return pageTracker
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that onCreate can restore the current page into initialPosition.
        outState.putInt("INITIAL_POSITION", viewPager.currentItem)
    }

    /**
     * The index is used as a colour for the indicator and the selected tab text. The background
     * becomes the dark colour when the inverse text colour lacks contrast against it.
     */
    override fun onIndexSelected(index: Int) {
        tabLayout.setSelectedTabIndicatorColor(index)
        tabLayout.setTabTextColors(greyColor, index)
        if (ColorStates.hasEnoughContrast(inverseTextColor, index)) {
            tabLayout.setBackgroundColor(inverseTextColor)
        } else {
            tabLayout.setBackgroundColor(darkColor)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.intent?.data?.let {

        }
    }

    override fun onMenusReceived(menuList: List<SectionItem>) {
        var shouldSelectPageAtInitialPosition = true
        pagerAdapter.updateMenus(menuList)
        // A deep link wins over the saved position: while a slug is set, initialPosition is not
        // applied on this pass.
        if (initialScheme != null) {
            initialScheme?.let {
                selectMenuByScheme(it)
            }
            shouldSelectPageAtInitialPosition = false
            // Kept until the menus hold the linked section, which a first start may fetch later.
            if (pagerAdapter.menus.any { it.slug == initialScheme }) initialScheme = null
        }
        if (shouldSelectPageAtInitialPosition) {
            selectPage(initialPosition)
        }
    }

    /**
     * Selects every page whose slug equals the route. If there is no match, nothing changes; if
     * slugs repeat, the last match ends up current.
     */
    fun selectMenuByScheme(deepLinkRoute: String) {
        pagerAdapter
            .menus
            .forEachIndexed { index, item ->
                if (deepLinkRoute == item.slug) {
                    selectPage(index)
                }
            }
    }

    private fun selectPage(pageIndex: Int) {
        // Index -1, index 0 and the page already shown are all skipped; for example, a saved index
        // 0 leaves the pager where it is and keeps initialPosition unchanged.
        if (pageIndex != -1 && pageIndex > DEFAULT_INDEX && viewPager.currentItem != pageIndex) {
            viewPager.setCurrentItem(pageIndex, false)
            initialPosition = -1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation only the saved page index is used, so the deep link from the arguments
        // is not applied a second time.
        if (savedInstanceState == null) {
            initialScheme = arguments?.getString("INITIAL_SCHEME")
        } else {
            initialPosition = savedInstanceState.getInt("INITIAL_POSITION")
        }
        val colorReceiver = ColorReceiver(this)
        // The colour receiver is registered as a lifecycle observer only if a context is attached
        // at this point.
        context?.let {
            colorReceiver.broadcastManager = LocalBroadcastManager.getInstance(it)
            lifecycle.addObserver(colorReceiver)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageTracker = AnalyticsInitializer.createLinkEvent(activity, "home-news", "home-news", "host/home-news")

        greyColor = ContextCompat.getColor(view.context, R.color.grey_1)
        darkColor = ContextCompat.getColor(view.context, R.color.dark_color)
        inverseTextColor = ContextCompat.getColor(view.context, R.color.textColoPrimaryInverse)

        viewPager = view.findViewById(R.id.viewpager)
        tabLayout = view.findViewById(R.id.tabs)

        viewPager.addOnPageChangeListener(this)

        // Ad slot names are passed only when the component allows ads. Otherwise the list is
        // empty, or null when there is no component.
        pagerAdapter = MenuPagerAdapter(
            childFragmentManager,
            (data2 as ComponentProvider?)?.component?.let {
                if (it.canShowAds())
                    listOf("bannerHomeListHaut", "bannerHomeListBas", "bannerHomeListBas2")
                else
                    emptyList()
            }
        ).also {
            viewPager.adapter = it
        }

        // Runs after the adapter is attached, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager)

        TabLayoutHelper(this, tabLayout, viewPager).scrollToSelectedTab()
    }

    override fun onDestroyView() {
        // Listeners are removed before the view goes away, so the discarded pager and tabs stop
        // calling into the fragment.
        viewPager.clearOnPageChangeListeners()
        tabLayout.clearOnTabSelectedListeners()
        super.onDestroyView()
    }
}
