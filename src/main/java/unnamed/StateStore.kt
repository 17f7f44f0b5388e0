package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * A screen's store of state and actions, which says whether the screen is loading; the action
 * `LoadingStartAction` (a first-commit file) marks it as loading through [setLoading].
 */
open class StateStore<State, Action> {

    private val loadingState = MutableLiveData(false)

    /** Whether the store is loading, as last set. */
    val loading: LiveData<Boolean>
        get() = loadingState

    /** Marks the store as loading or not; delivered on the main thread. */
    fun setLoading(loading: Boolean) {
        loadingState.postValue(loading)
    }
}
