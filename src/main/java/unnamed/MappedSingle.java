/*
 * Transforms the single value of another reactive source with a mapper function before passing it
 * on. Each subscription wraps the subscriber in a new MappingObserver and subscribes that observer
 * to the source. Subscribe and error signals pass straight through, while a success value is
 * mapped first. A mapper that throws or returns null turns the success into an error for the
 * subscriber.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;

public final class MappedSingle<T, R> extends Single<R> {
    public final Function<? super T, ? extends R> mapper;
    public final SingleSource<? extends T> source;

    public static final class MappingObserver<T, R> implements SingleObserver<T> {
        public final SingleObserver<? super R> downstream;
        public final Function<? super T, ? extends R> mapper;

        public MappingObserver(SingleObserver<? super R> downstream, Function<? super T, ? extends R> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override // unnamed.SingleConsumer
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override // unnamed.SingleConsumer
        public final void onSubscribe(Disposable disposer) {
            this.downstream.onSubscribe(disposer);
        }

        @Override // unnamed.SingleConsumer
        public final void onSuccess(T t) {
            R apply;
            // throwIfFatal rethrows fatal throwables. Any other failure from the mapper, including
            // the null check, goes to onError, and the success signal is dropped.
            try {
                apply = this.mapper.apply(t);
                ObjectHelper.requireNonNull(apply, "The mapper function returned a null value.");
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                onError(th);
                return;
            }
            // This call is outside the try, so an exception thrown by the downstream subscriber is
            // not rerouted to its onError.
            this.downstream.onSuccess(apply);
        }
    }

    public MappedSingle(SingleSource<? extends T> singleProducer, Function<? super T, ? extends R> mapper) {
        this.source = singleProducer;
        this.mapper = mapper;
    }

    @Override // unnamed.AsyncSingle
    public final void subscribeActual(SingleObserver<? super R> singleConsumer) {
        // Nothing runs until subscription. Each subscriber gets its own observer, and all of them
        // share the one mapper.
        this.source.subscribe(new MappingObserver(singleConsumer, this.mapper));
    }
}
