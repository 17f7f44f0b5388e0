/*
 * Each subscriber is attached first, then immediately receives the current text, so it sees a
 * value without waiting for a change.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Observer

abstract class ObservableText : Observable<CharSequence>() {
    abstract fun currentText(): CharSequence
    abstract fun attachObserver(observer: Observer<in CharSequence>)

    override fun subscribeActual(observer: Observer<in CharSequence>) {
        attachObserver(observer)
        observer.onNext(currentText())
    }
}
