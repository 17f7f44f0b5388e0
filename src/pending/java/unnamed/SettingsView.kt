package unnamed

/**
 * Adds size and list setters to BaseView and ScreenContract.
 */
interface SettingsView: BaseView, ScreenContract {
    fun setLarge(large: Boolean)
    fun setCallback(settingsCallbacks: PagedList<NewsItem2>)
}
