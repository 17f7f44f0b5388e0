/*
 * Exception whose message is built from the fragment. The reuse constructor leaves container null;
 * only the <fragment> tag constructor records the container, which may itself be null.
 */
package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class FragmentTagException : FragmentException {
    var container: ViewGroup? = null
        private set

    constructor(fragment: Fragment, previousFragmentId: String) :
            super ( fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId)

    constructor(fragment: Fragment, container: ViewGroup?) :
            super(fragment, "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + container
            ) {
        this.container = container
    }
}
