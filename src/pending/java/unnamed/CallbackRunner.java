/*
 * Runnable that notifies its ScheduledTask when run; the task must be a ScheduledTaskImpl, or run
 * throws ClassCastException.
 */
package unnamed;

public final class CallbackRunner implements Runnable {

    public final ScheduledTask callback;

    public CallbackRunner(final ScheduledTask callback,
                          final long delay,
                          final long interval) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ((ScheduledTaskImpl) callback).notifyTask();
    }

}
