package unnamed

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * The account view model's values and events (PMCViewModel): a MutableLiveData whose postValue
 * delivers every value posted, in order. MutableLiveData's own postValue keeps only the last value
 * posted before the main thread runs, so an action posted and at once reset to ClearEvent (the
 * view model's postAction) would reach its screens only as ClearEvent and the account activity
 * would never move on.
 */
open class LiveValue<T> : MutableLiveData<T> {

    constructor() : super()

    constructor(value: T) : super(value)

    private val mainThread = Handler(Looper.getMainLooper())

    override fun postValue(value: T) {
        mainThread.post { setValue(value) }
    }

    /**
     * Delivers [value] as [postValue] does, from any thread; the name `ViewStateStore` emits its
     * actions under.
     */
    fun emit(value: T) {
        postValue(value)
    }
}
