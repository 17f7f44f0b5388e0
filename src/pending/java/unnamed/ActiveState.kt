package unnamed

/**
 * A singleton state whose toString gives the fixed label "Active".
 */
public object ActiveState : LoginStates {
    override fun toString(): String {
        return "Active"
    }
}
