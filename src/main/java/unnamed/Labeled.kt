package unnamed

import kotlin.reflect.KClassifier

/**
 * A KClassifier that also exposes a text label.
 */
interface Labeled<T> : KClassifier {
  val label: String

  override fun hashCode(): Int
}
