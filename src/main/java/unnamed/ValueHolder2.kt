/*
 * Read-only holder exposing one value of type T_co.
 */
package unnamed

interface ValueHolder2<T_co> {
    val value : T_co

}
