package unnamed

/**
 * A growable list that a reader creates empty and fills; it can be cleared and filled again for
 * the next value.
 */
class ReusableList<T> : ArrayList<T>()
