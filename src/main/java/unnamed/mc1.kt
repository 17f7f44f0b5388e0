package unnamed

/**
 * Function type with six parameters and a result of type [R].
 */
interface mc1<P1, P2, P3, P4, P5, P6, R> : Function<R>
