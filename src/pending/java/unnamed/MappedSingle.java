package unnamed;

public final class MappedSingle<T, R> extends AsyncSingle<R> {
    public final Mapper<? super T, ? extends R> mapper;
    public final SingleProducer<? extends T> source;

    public static final class MappingObserver<T, R> implements SingleConsumer<T> {
        public final SingleConsumer<? super R> downstream;
        public final Mapper<? super T, ? extends R> mapper;

        public MappingObserver(SingleConsumer<? super R> downstream, Mapper<? super T, ? extends R> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override // unnamed.SingleConsumer
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override // unnamed.SingleConsumer
        public final void onSubscribe(Disposer disposer) {
            this.downstream.onSubscribe(disposer);
        }

        @Override // unnamed.SingleConsumer
        public final void onSuccess(T t) {
            R apply;
            try {
                apply = this.mapper.apply(t);
                NullChecks.requireNonNull(apply, "The mapper function returned a null value.");
            } catch (Throwable th) {
                CallAwaiter.throwIfFatal(th);
                onError(th);
                return;
            }
            this.downstream.onSuccess(apply);
        }
    }

    public MappedSingle(SingleProducer<? extends T> singleProducer, Mapper<? super T, ? extends R> mapper) {
        this.source = singleProducer;
        this.mapper = mapper;
    }

    @Override // unnamed.AsyncSingle
    public final void subscribeInternal(SingleConsumer<? super R> singleConsumer) {
        this.source.subscribe(new MappingObserver(singleConsumer, this.mapper));
    }
}
