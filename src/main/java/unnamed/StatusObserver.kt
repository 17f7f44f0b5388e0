package unnamed

import androidx.lifecycle.Observer

/**
 * A LiveData observer that hands each value to a screen's handler. [id] names the screen's
 * handler in the logs (13: the splash's interstitial state, 14: the tag list).
 */
class StatusObserver<T>(private val id: Int, private val handler: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = handler(value)

    override fun toString(): String = "StatusObserver($id)"
}
