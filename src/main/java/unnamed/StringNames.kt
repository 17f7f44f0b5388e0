package unnamed

/**
 * Annotation carrying a list of names.
 */
@Target
@Retention(AnnotationRetention.RUNTIME)
annotation class StringNames(vararg val names: String)
