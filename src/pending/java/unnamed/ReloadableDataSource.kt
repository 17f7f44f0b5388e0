package unnamed

/**
 * Subclasses supply the source stream and the per-response mapping.
 */
internal abstract class ReloadableDataSource<T>(val schedulers: AppSchedulers) :
    Disposable {

  val compositeDisposable = CompositeDisposable(0)

  var requestSubject: PublishSubject<Response<T>> = PublishSubject()

  var subscription: Disposable? = null

  // Starts out in the idle state
  val state: AtomicReference<PagingState<T>> =
      AtomicReference<PagingState<T>>().apply { value.lazySet(PagingState.Idle) }

  abstract fun createSource(): Observable<Response<T>>

  abstract fun mapResponse(response: Response<T>): Completable

  fun load() {
    // While observers are held, load() does nothing, so repeated calls never subscribe twice.
    if (compositeDisposable.size() == 0) {
      // Requests are mapped on the io scheduler, one completable per request.
      val mappedRequests = FlatMapCompletable(
          requestSubject.observeOn(schedulers.io),
          MapperFunction(1, RequestMapper(this))
      )
      val next = requestSubject ?: throw NullPointerException("next is null")
      val requests = DelayedObservable(next, mappedRequests)
      val requestObserver = ConsumerObserver(
          SuccessConsumer(1, RequestSuccessHandler(this)),
          ErrorConsumer(1, RequestErrorHandler(this))
      )
      requests.subscribe(requestObserver)
      // subscription is set only if the composite accepted the observer.
      subscription = if (compositeDisposable.add(requestObserver)) requestObserver else null

      // Subscription happens on main, and downstream results are delivered on io.
      val source = MappedObservable(createSource(), MapperFunction(2, SourceMapper(this)))
          .observeOn(schedulers.io)
          .subscribeOn(schedulers.main)
      val sourceObserver = ConsumerObserver(
          SuccessConsumer(2, SourceSuccessHandler(this)),
          ErrorConsumer(2, SourceErrorHandler(this))
      )
      source.subscribe(sourceObserver)
      compositeDisposable.add(sourceObserver)
    }
  }

  /**
   * Disposes the request and source observers together.
   */
  override fun dispose() {
    compositeDisposable.dispose()
  }
}
