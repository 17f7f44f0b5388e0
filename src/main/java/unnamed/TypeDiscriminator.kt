/*
 * Class annotation that supplies a string discriminator value for that type.
 */
package unnamed

@Target(AnnotationTarget.CLASS)
annotation class TypeDiscriminator(val discriminator: String)
