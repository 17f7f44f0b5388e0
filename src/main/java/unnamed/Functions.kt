package unnamed

object Functions {
  /**
   * Implements the identity function.
   */
  object Identity : (Any?) -> Any? {
    override fun invoke(any: Any?): Any? = any
  }

  /**
   * Compares two values with equals.
   */
  object Equals : (Any?, Any?) -> Boolean {
    override fun invoke(a: Any?, b: Any?): Boolean = a == b
  }

  /**
   * Java callers read these as static fields, sharing the single instances.
   */
  @JvmField
  val IDENTITY: (Any?) -> Any? = Identity

  @JvmField
  val EQUALS: (Any?, Any?) -> Boolean = Equals
}
