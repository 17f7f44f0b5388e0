package unnamed

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.Subject
import io.reactivex.subjects.UnicastSubject

/**
 * One of the analytics streams of [Analytics] (screens, events, activities): items are added from
 * any thread and wait here until the single subscriber that AnalyticsInitializer attaches at app
 * start takes them, so what is tracked before the fan-out is wired is delivered, not lost.
 */
class EventBuffer<T : Any> {

    private val items: Subject<T> = UnicastSubject.create<T>().toSerialized()

    /** Queues [item] for the providers; nothing is sent from the calling thread. */
    fun add(item: T) {
        items.onNext(item)
    }

    /**
     * Pairs every item with the latest value of [latest] (the provider list at the time the item
     * goes out) through [combiner]. A change of the list does not resend earlier items.
     */
    fun <S : Any, R : Any> combineWith(latest: ValueBox<S>, combiner: (T, S) -> R): Observable<R> {
        return items.withLatestFrom(latest.observe(), BiFunction { item: T, value: S -> combiner(item, value) })
    }
}
