/*
 * Provider that calls its delegate once and hands back the stored result afterwards. ensureLazy
 * wraps a provider only when it is neither this class nor dagger's DoubleCheck, so caching is
 * never layered twice.
 */
package unnamed;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class LazyDoubleCheck<T> implements Provider<T> {
    /**
     * Sentinel for "no value yet", so a null returned by the delegate is still cached.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance = UNINITIALIZED;
    public volatile Provider<T> provider;

    public LazyDoubleCheck(Provider delegate) {
        this.provider = delegate;
    }

    public static Provider ensureLazy(Provider p) {
        if (!((Object) p instanceof LazyDoubleCheck) && !((Object) p instanceof DoubleCheck)) {
            return new LazyDoubleCheck<>(p);
        }
        return p;
    }

    // Caches the first value without locking; the delegate is dropped once a value is stored.
    @Override
    public T get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            Provider<T> provider = this.provider;
            // A null delegate means a value was already stored and the delegate cleared, so the
            // field is read again.
            if (provider == null) {
                result = this.instance;
            } else {
                result = provider.get();
                this.instance = result;
                this.provider = null;
            }
        }
        return (T) result;
    }
}
