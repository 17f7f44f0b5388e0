/*
 * Holds two zero-valued ints: a compile-time constant and a plain JVM field.
 */
package unnamed

object DefaultValues {
  public const val ZERO: Int = 0

  @JvmField
  val value: Int = 0
}
