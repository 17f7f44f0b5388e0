package unnamed

/**
 * The person's page as [tv.zenbetix.people.ui.people.PeopleDetailDataController] feeds it: the
 * person of the page's link once stored, and whether the person's profile is being fetched.
 */
interface UriView {
    /** Shows the person [people]: header, title and, the first time, the tabs. */
    fun displayPeople(people: MediaItem)

    /** Shows the progress while the person's profile is fetched. */
    fun setLoading(loading: Boolean)
}
