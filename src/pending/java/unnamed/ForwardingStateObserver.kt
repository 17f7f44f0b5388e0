package unnamed

/**
 * Forwards load state changes to the listener of [target].
 */
class ForwardingStateObserver(
    private val target: ey1<Any, Any>
) : u03.d() {

    override fun a(type: r02, state: q02) {
        // Every call is passed on unchanged to target.f.
        target.f.a(type, state)
    }
}
