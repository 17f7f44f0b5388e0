package unnamed

/**
 * Takes a screen's actions: a state to show, or an event carrying one. `ViewStateStore` (a
 * first-commit file) dispatches [INITIAL] first, then each action it is given.
 */
interface ActionDispatcher {

    fun dispatch(action: Action)

    /** An action dispatched to an [ActionDispatcher]. */
    interface Action {

        /** A state of the screen. */
        interface State : Action

        /** An event that brings a new state, [value]. */
        open class Event(@JvmField val value: State) : Action
    }

    companion object {
        /** The state a dispatcher starts from, before any action. */
        @JvmField
        val INITIAL: Action.State = object : Action.State {}
    }
}
