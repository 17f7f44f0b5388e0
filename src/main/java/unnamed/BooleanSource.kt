package unnamed

/**
 * A yes/no setting read when needed (such as whether tracking is allowed), so that readers see
 * its current value rather than the one at injection time. A source states its value both ways;
 * readers take [get], which is [isTrue].
 */
interface BooleanSource {

    fun isTrue(): Boolean

    fun isFalse(): Boolean

    /** The current value of the setting. */
    fun get(): Boolean = isTrue()
}
