package unnamed

interface ArityFunction2<R> : Function<R> {
    /** Number of arguments the function takes. */
    val arity: Int
}
