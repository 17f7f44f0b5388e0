/*
 * An unchecked exception base that carries the Fragment it concerns and a message.
 */
package unnamed

import androidx.fragment.app.Fragment

abstract class FragmentException(val fragment: Fragment, message: String?) : RuntimeException(message)
