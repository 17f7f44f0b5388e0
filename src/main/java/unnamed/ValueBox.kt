package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Holds the current provider list of [Analytics] and tells its observers when it is replaced, so
 * each tracked item is sent to the providers registered at that moment.
 */
class ValueBox<T : Any> {

    private val current = BehaviorSubject.create<T>()

    /** The current value; reading it before the first assignment throws. */
    var sourceList: T
        get() = current.value ?: throw IllegalStateException("ValueBox read before a value was set")
        set(value) = current.onNext(value)

    /** Emits the current value on subscription, then every replacement. */
    fun observe(): Observable<T> = current
}
