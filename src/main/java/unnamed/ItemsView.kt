/*
 * A view that shows a list of news items and can clear it.
 */
package unnamed

interface ItemsView : BaseView, BaseListener, MessageView {
    fun showItems(list: List<NewsItem2>)
    fun onClear()
}
