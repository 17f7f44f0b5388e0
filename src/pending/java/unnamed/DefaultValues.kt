package unnamed

object DefaultValues {
  /**
   * A const value is inlined into callers, so changing it requires recompiling them.
   */
  public const val ZERO: Int = 0
}
