/*
 * Function interface with four input type parameters and one result; it declares no invoke.
 */
package unnamed

public interface FourArgFunction<in P1, in P2, in P3, in P4, out R> : Function<R>
