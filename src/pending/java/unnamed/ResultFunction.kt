package unnamed

/**
 * A callable that takes no arguments and returns an R.
 */
interface ResultFunction<out R>: Invokable<R> {
    operator fun invoke(): R
}
