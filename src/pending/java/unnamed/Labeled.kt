package unnamed

/**
 * A Describable that also exposes a text label.
 */
interface Labeled<T> : Describable {
  val label: String

  override fun hashCode(): Int
}
