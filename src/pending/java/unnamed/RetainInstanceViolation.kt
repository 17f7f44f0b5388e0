/*
 * Passes the fragment and a message to xk3: a miscPrefixId of 1 selects the "set" wording, and any
 * other value selects the "get" wording.
 */
package unnamed

import androidx.fragment.app.Fragment

class RetainInstanceViolation(
        fragment: Fragment,
        miscPrefixId: Int) : xk3(fragment,
        when (miscPrefixId) {
            1 -> "Attempting to set retain instance for fragment $fragment"
            else -> "Attempting to get retain instance for fragment $fragment"
        })
