/*
 * Declares a two-parameter function type callable with invoke syntax.
 */
package unnamed

interface TwoArgFunction<P0, P1, out R> : Function<R> {
    operator fun invoke(p0: P0, p1: P1): R
}
