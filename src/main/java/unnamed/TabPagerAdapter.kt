package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The pages of a tabbed screen (the "my stars" space, a person's page): a fixed list of fragments,
 * each with the title its tab shows, in the order they were added. The pages are built once by the
 * screen, so the pager keeps them as given; only the current page is resumed.
 */
class TabPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf<CharSequence>()

    /**
     * Appends a page and its tab title; call it before the adapter is set on the pager.
     */
    fun addFragment(fragment: Fragment, title: CharSequence) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
