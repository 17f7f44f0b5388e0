/*
 * A FragmentException whose message names the fragment and the requested visible hint.
 */
package unnamed

import androidx.fragment.app.Fragment

class SetUserVisibleHintException(
  fragment: Fragment,
  visible: Boolean
) : FragmentException(
  fragment,
  "Attempting to set user visible hint to $visible for fragment $fragment"
)
