package unnamed

abstract class ObservableText : AbstractObservable(), Observable<CharSequence>, Observer<CharSequence> {
    abstract fun currentText(): CharSequence
    abstract fun attachObserver(observer: Observer<CharSequence>)

    /**
     * A new observer is attached first, then immediately receives the current text.
     */
    override fun observe(observer: Observer<CharSequence>) {
        attachObserver(observer)
        observer.onChanged(currentText())
    }
}
