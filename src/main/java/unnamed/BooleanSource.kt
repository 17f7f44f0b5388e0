package unnamed

/**
 * A yes/no setting read when needed (such as whether tracking is allowed), so that readers see
 * its current value rather than the one at injection time.
 */
interface BooleanSource {

    /** The current value of the setting. */
    fun get(): Boolean
}
