/*
 * Gives fixed answers: isTrue always returns true and isFalse always returns false.
 */
package unnamed

class ConstantFlags : BooleanSource {
  override fun isTrue(): Boolean = true

  override fun isFalse(): Boolean = false
}
