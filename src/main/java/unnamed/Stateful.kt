/*
 * Exposes a StateHolder of any type argument through one read-only property.
 */
package unnamed

interface Stateful {
    val state: StateHolder<*>
}
