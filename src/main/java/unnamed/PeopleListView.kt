/*
 * View contract for a people list: shows results, loading and refresh state.
 */
package unnamed

interface PeopleListView: LoadingView, MessageView, BaseView {

    fun showPeople(peopleList: List<NewsItem2>)
    fun showLoading()
    fun setRefreshing(refreshing: Boolean)
}
