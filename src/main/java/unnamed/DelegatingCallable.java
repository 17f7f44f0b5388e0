package unnamed;

/**
 * Forwards call and value to the wrapped ValueCallable, exposing its results as Object through an
 * unchecked cast in the constructor.
 */
public final class DelegatingCallable<E> implements ValueCallable<Object> {

    public final ValueCallable<Object> delegate;

    public DelegatingCallable(final ValueCallable<E> delegate) {
        this.delegate = (ValueCallable<Object>) delegate;
    }

    public Object invokeDelegate() {
        return delegate.call();
    }

    @Override
    public Object call() {
        return invokeDelegate();
    }

    @Override
    public Object value() {
        return delegate.value();
    }

}
