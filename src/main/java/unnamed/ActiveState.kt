/*
 * Singleton NotCompleted marker from kotlinx.coroutines internals whose toString reports the state
 * as Active.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import kotlinx.coroutines.NotCompleted

public object ActiveState : NotCompleted {
    override fun toString(): String {
        return "Active"
    }
}
