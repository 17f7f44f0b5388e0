/*
 * Declares a function type that takes no arguments and returns R.
 */
package unnamed

interface ResultFunction<out R>: Function<R> {
    operator fun invoke(): R
}
