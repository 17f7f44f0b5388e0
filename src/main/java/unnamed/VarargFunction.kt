/*
 * Function type that takes any number of arguments as one array.
 */
package unnamed

interface VarargFunction<R> : Function<R>, ArityFunction2<R> {

    fun callVararg(vararg args: Any?): R
}
