package unnamed

/**
 * The associated people sheet as its data controller sees it: a card tap ([SelectionListener]),
 * the loading state ([LoadingView]) and [setTracks], which shows the people of the article.
 */
interface TrackSelection : SelectionListener, LoadingView {
    fun setTracks(p0: List<PersonItem>)
}
