package unnamed

/**
 * The screen of the people search, as its data controller drives it: the grid of found people,
 * the progress while a page loads, and the popular-people mode for a query too short to search.
 */
interface SearchPeopleView {

    /** Shows [people] as the grid's cards, replacing the ones shown. */
    fun showPeople(people: List<PersonInfo>)

    /** Shows the progress while a page of people is on its way. */
    fun setLoading(loading: Boolean)

    /**
     * True while the query is empty or too short to search (two characters or fewer): the grid
     * then lists the most popular people under their heading.
     */
    fun setEmptyVisible(visible: Boolean)
}
