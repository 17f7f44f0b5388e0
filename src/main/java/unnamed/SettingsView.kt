package unnamed

import androidx.paging.PagedList

/**
 * Adds size and list setters to BaseView and NewsItemListener.
 */
interface SettingsView: BaseView, NewsItemListener {
    fun setLarge(large: Boolean)
    fun setCallback(settingsCallbacks: PagedList<NewsItem2>)
}
