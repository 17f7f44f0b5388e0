package unnamed

/**
 * Receives the one result of an asynchronous check; the in-app update check hands its
 * [AppUpdateHelper.UpdateResult] to one of these.
 */
fun interface ResultEmitter<T> {
    fun onNext(value: T)
}
