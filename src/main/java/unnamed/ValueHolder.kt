package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * Holds a value as observable [state]; `ValueHolderGetter` (a first-commit file) reads its
 * current value on each call.
 */
open class ValueHolder<State, Action> {

    /** The held value, observable. */
    val state = MutableLiveData<State>()
}
