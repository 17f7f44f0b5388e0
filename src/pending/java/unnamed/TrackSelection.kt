package unnamed

/**
 * Adds setTracks to the members of SelectionOwner and SelectionSource.
 */
interface TrackSelection : SelectionOwner, SelectionSource {
    fun setTracks(p0: List<PersonItem>)
}
