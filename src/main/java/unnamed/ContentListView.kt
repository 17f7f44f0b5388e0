/*
 * Display contract for a paged list: items, empty state, error codes.
 */
package unnamed

interface ContentListView : ControllerFactory {
  fun showItems(items: List<NewsItem2>)

  fun showEmpty()
  fun showErrorCode(code: Int)
  fun onPageSelected(position: Int)
}
