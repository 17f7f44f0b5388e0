package unnamed

/**
 * A lock's resting state with nobody waiting, wrapping the [state] marker (locked or unlocked) so
 * it can be told apart from a queue of waiters by type.
 */
class StateSignal(@JvmField val state: BracketedName)
