/*
 * Function object returning the holder's current config value at each call.
 */
package unnamed

internal class ConfigGetterLambda(private val context: AuthorDaoImpl) : () -> Any? {
    override fun invoke(): Any? {
        return context.holder.config.value
    }
}
