package unnamed

/**
 * A screen that shows what its login presenter serves: the holder forwards follow requests and
 * reads the presenter back through [getData], so the host can reach it through the view.
 */
interface ConnectionObserver {

    /** The presenter the view forwards to, null when it is not built. */
    fun getData(): CombinedInterface?

    /** Follows or unfollows [data]; a failure may prompt the user to sign in. */
    fun updateFollow(data: PersonInfo, follow: Boolean, target: ShareTarget?)
}
