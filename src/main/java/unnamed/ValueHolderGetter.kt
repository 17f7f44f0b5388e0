/*
 * Reads the holder's current state value each time it is invoked.
 */
package unnamed

class ValueHolderGetter(val holder: ValueHolder<Any?, Any?>) : () -> Any? {
    override fun invoke(): Any? = holder.state.value
}
