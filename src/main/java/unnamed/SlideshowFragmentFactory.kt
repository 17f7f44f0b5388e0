package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Builds the news list page of one section: a menu section of the news pager, or the videos and
 * photos tabs of the home screen ([SectionItem.VIDEO], [SectionItem.PHOTOS]). [adsEnabled] lets the
 * page show list banners, in the slots named by [adAliases].
 */
object SlideshowFragmentFactory {

    @JvmStatic
    fun createFragment(section: SectionItem, adsEnabled: Boolean, adAliases: List<String>?): Fragment =
        FlexibleNewsListFragment().apply {
            arguments = bundleOf(
                FlexibleNewsListFragment.ARG_SECTION to section,
                FlexibleNewsListFragment.ARG_ADS_ENABLED to adsEnabled,
                FlexibleNewsListFragment.ARG_AD_ALIASES to adAliases?.let { ArrayList(it) }
            )
        }
}
