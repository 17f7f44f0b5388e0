/*
 * Runnable that calls b() on the target given at construction.
 */
package unnamed;

public final class DeferredRunner implements Runnable {
    public final hk1 target;

    public DeferredRunner(hk1 target) {
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.b();
    }
}
