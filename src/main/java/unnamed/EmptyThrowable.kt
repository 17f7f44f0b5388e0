/*
 * A throwable with no message or cause, whose value field is always null.
 */
package unnamed

class EmptyThrowable(@Suppress("UNUSED_PARAMETER") ignored: Int) : Throwable() {
    @JvmField
    val value: Any? = null

    constructor() : this(0)
}
