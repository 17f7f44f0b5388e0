package unnamed

/**
 * The my stars space as its data controller drives it: the controller hands it the followed stars
 * each time their stored list changes, and the space switches between its tabs and the empty-state
 * tutorial.
 */
interface MyStarsView {
    /**
     * The followed stars, in their stored order; an empty list means none is followed.
     */
    fun onItemsLoaded(itemCount: List<PersonInfo?>)

    /**
     * The text of the search field of the space's host changed.
     */
    fun onSearchQueryChanged(query: String)

    /**
     * How many stars are followed, as the text to show ("3 stars suivies", or "Aucune star
     * suivie").
     */
    fun setCountText(text: String)
}
