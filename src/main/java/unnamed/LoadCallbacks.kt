package unnamed

/**
 * Told when the article's bottom sheet ([tv.zenbetix.people.ui.news.detail.NewsBottomSheet]) is
 * expanded (the article is read) and when it is collapsed again.
 */
interface LoadCallbacks {
    fun onSheetExpanded()
    fun onSheetCollapsed()
}
