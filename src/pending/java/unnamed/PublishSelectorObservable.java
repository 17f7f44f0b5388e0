/*
 * Lets a selector build an output stream from a subject fed by the source. For each subscription
 * it creates a fresh subject and passes it to the selector. It then subscribes the observer to the
 * selector's result through a forwarding observer, and only after that subscribes a bridge to the
 * upstream source, which pushes every source signal into the subject. The forwarding observer also
 * keeps the source subscription, so disposing it, or a terminal signal from the selector's stream,
 * cuts the source off too.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class PublishSelectorObservable<T, R> extends UpstreamObservable<T, R> {
   public final Function<? super AbstractObservable<T>, ? extends ObservableSource<R>> selector;

   public PublishSelectorObservable(ObservableSource source, SelectorFunction selector) {
      super(source);
      this.selector = selector;
   }

   @Override
   public final void subscribeActual(Observer<? super R> observer) {
      // A fresh subject for each subscriber, so every subscription gets its own selector stream
      // and its own source subscription.
      Subject subject = new Subject<>();

      ObservableSource target;
      try {
         Object result = ((Function)this.selector).apply(subject);
         // A null result counts as a selector failure and takes the catch path below.
         Preconditions.checkNotNull(result, "The selector returned a null ObservableSource");
         target = (ObservableSource)result;
      } catch (Throwable e) {
         CallAwaiter.throwIfFatal(e);
         // The observer must get onSubscribe before onError, so it receives an empty disposable
         // first.
         observer.onSubscribe(EmptyDisposable.INSTANCE);
         observer.onError(e);
         return;
      }

      ForwardingObserver forwarding = new ForwardingObserver<>(observer);
      // The selector's stream is subscribed before the source, so whatever it attached to the
      // subject is in place before the first source item is pushed into it.
      target.subscribe(forwarding);
      SubjectBridgeObserver bridge = new SubjectBridgeObserver<>(subject, forwarding);
      this.source.subscribe(bridge);
   }

   public static final class ForwardingObserver<T, R> extends AtomicReference<Disposable> implements Observer<R>, Disposable {
      /**
       * Disposable of the selector's stream; the source's disposable is kept in this object's own
       * reference.
       */
      public Disposable upstream;
      public final Observer<? super R> downstream;

      public ForwardingObserver(Observer<? super R> downstream) {
         this.downstream = downstream;
      }

      @Override
      public final void onNext(R value) {
         this.downstream.onNext(value);
      }

      @Override
      public final void dispose() {
         // Disposing cancels both the selector's stream and the source subscription.
         this.upstream.dispose();
         DisposableHelper.dispose(this);
      }

      @Override
      public final void onComplete() {
         // The source connection is cut before the terminal signal, so the source stops once the
         // selector's stream ends.
         DisposableHelper.dispose(this);
         this.downstream.onComplete();
      }

      @Override
      public final void onError(Throwable e) {
         DisposableHelper.dispose(this);
         this.downstream.onError(e);
      }

      @Override
      public final void onSubscribe(Disposable disposable) {
         if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
         }

      }
   }

   public static final class SubjectBridgeObserver<T, R> implements Observer<T> {
      public final Subject<T> subject;
      public final AtomicReference<Disposable> connection;

      public SubjectBridgeObserver(Subject subject, ForwardingObserver connection) {
         this.subject = subject;
         this.connection = connection;
      }

      @Override
      public final void onNext(T value) {
         this.subject.onNext(value);
      }

      @Override
      public final void onComplete() {
         this.subject.onComplete();
      }

      @Override
      public final void onError(Throwable e) {
         this.subject.onError(e);
      }

      @Override
      public final void onSubscribe(Disposable disposable) {
         // Stores the source's disposable in the forwarding observer, which is what lets its
         // dispose reach the source.
         DisposableHelper.replace(this.connection, disposable);
      }
   }
}
