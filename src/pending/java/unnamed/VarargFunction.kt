package unnamed

interface VarargFunction<R> : Invokable<R>, ArityFunction<R> {

    /**
     * Takes any number of arguments of any type, nulls included.
     */
    fun callVararg(vararg args: Any?): R
}
