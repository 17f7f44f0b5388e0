package unnamed

interface ArityFunction2<R> : Invokable<R> {
    /** Number of arguments the function takes. */
    val arity: Int
}
