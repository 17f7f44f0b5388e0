package unnamed

/**
 * Something that owns the subscriptions it starts (a view model) and disposes them together when
 * it goes away.
 */
interface DisposableOwner {
    /** The bag that holds the owner's subscriptions. */
    fun getDisposablePredicate(): DisposableBag

    /** Disposes every subscription of the bag. */
    fun dispose()
}
