package unnamed

/**
 * The home news pager as its presenter sees it: it receives the visible menu sections, one page
 * each, every time the stored menu changes.
 */
interface NewsPagerView {
    fun onMenusReceived(menuList: List<SectionItem>)
}
