package unnamed

import android.os.Bundle
import android.view.View
import com.dev.voici.R
import tv.zenbetix.people.ui.flexible.list.FlexibleNewsListScreen

/**
 * One section's news list (a page of the news pager, or the videos or photos tab): a paged grid of
 * the section's articles with list banners and the auto-promo cell, shown by
 * [FlexibleNewsListScreen]. The section, the ads flag and the banner slots come in the arguments
 * that [SlideshowFragmentFactory] sets.
 */
class FlexibleNewsListFragment : HolderFragment<FlexibleNewsListScreen>() {

    override val layoutId: Int
        get() = R.layout.fragment_swipe_recycler_list

    override fun createHolder(view: View, savedInstanceState: Bundle?): FlexibleNewsListScreen {
        val arguments = requireArguments()
        @Suppress("DEPRECATION")
        val section = arguments.getParcelable<SectionItem>(ARG_SECTION)!!
        val adAliases = arguments.getStringArrayList(ARG_AD_ALIASES)
        val graph = ComponentHolder.from(view.context)
        return FlexibleNewsListScreen(
            view,
            savedInstanceState,
            FragmentHost(this),
            graph.analyticsControllerProvider().get(),
            graph.advertProvider.get(),
            graph.newsListComponent(section, arguments.getBoolean(ARG_ADS_ENABLED), adAliases),
            graph.remoteConfig.get(),
            section,
            adAliases
        )
    }

    companion object {
        const val ARG_SECTION = "SECTION"
        const val ARG_ADS_ENABLED = "ADS_ENABLED"
        const val ARG_AD_ALIASES = "AD_ALIASES"
    }
}
