/*
 * Base Disposable for a search-view query-text subscription: dispose detaches the query listener
 * from the search view once, on the main thread. Subclasses must be
 * SearchViewTextObservable.QueryTextListener, because dispose casts this to that type.
 */
package unnamed;

import android.os.Looper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SearchViewDisposable implements Disposable {
   public final AtomicBoolean disposed = new AtomicBoolean();

   public final boolean isDisposed() {
      return this.disposed.get();
   }

   @Override
   public final void dispose() {
      // compareAndSet lets only the first of several racing dispose calls go on to detach.
      if (this.disposed.compareAndSet(false, true)) {
         // Views may only be touched on the main thread, so a call from another thread posts the
         // detach instead of running it inline.
         if (Looper.myLooper() == Looper.getMainLooper()) {
            ((SearchViewTextObservable.QueryTextListener) this).getSearchView().setOnQueryTextListener(null);
         } else {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
               @Override
               public final void run() {
                  ((SearchViewTextObservable.QueryTextListener) SearchViewDisposable.this).getSearchView().setOnQueryTextListener(null);
               }
            });
         }
      }
   }
}
