package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * The pages of the home news pager: one news list per menu section, titled with the section's
 * title. [adAliases] are the list banner slots the pages show (null or empty: no banners). The
 * sections change with the stored menu, so every page is rebuilt on an update.
 */
class MenuPagerAdapter(
    fragmentManager: FragmentManager,
    private val adAliases: List<String>?
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var menus: List<SectionItem> = emptyList()
        private set

    fun updateMenus(menuList: List<SectionItem>) {
        menus = menuList
        notifyDataSetChanged()
    }

    override fun getCount(): Int = menus.size

    override fun getPageTitle(position: Int): CharSequence? = menus[position].title

    override fun getItem(position: Int): Fragment =
        SlideshowFragmentFactory.createFragment(menus[position], !adAliases.isNullOrEmpty(), adAliases)

    /** A menu update may reorder or drop sections, so no page is kept at its old position. */
    override fun getItemPosition(item: Any): Int = POSITION_NONE
}
