@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import kotlinx.coroutines.NotCompleted as LoginStates

/**
 * A singleton state whose toString gives the fixed label "Active".
 */
public object ActiveState : LoginStates {
    override fun toString(): String {
        return "Active"
    }
}
