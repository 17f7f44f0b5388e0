/*
 * View contract for a newsletter list screen: it shows the items and toggles the loading and empty
 * states.
 */
package unnamed

interface NewsletterListView : BaseView, ContentView {
    fun showNewsletters(newsletters: List<PersonItem>)
    fun setLoading(show: Boolean)
    fun setEmptyVisible(show: Boolean)
}
