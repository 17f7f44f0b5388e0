package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * The latest state of a screen, observable: [set] on the main thread, [post] from any thread.
 * `ViewStateStore` (a first-commit file) keeps its latest state in one, `Stateful` (one too)
 * exposes one.
 */
open class StateHolder<T> : MutableLiveData<T>() {

    /** Sets the state at once; main thread only. */
    fun set(value: T) {
        setValue(value)
    }

    /** Sets the state from any thread, delivered on the main thread. */
    fun post(value: T) {
        postValue(value)
    }
}
