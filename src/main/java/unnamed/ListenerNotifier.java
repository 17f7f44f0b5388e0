/*
 * Runnable that refreshes its notifier, then gives each registered progress listener the result of
 * Notifier.copyOf on the notifier's data; a null listener list skips notification.
 */
package unnamed;

public final class ListenerNotifier implements Runnable {
    public final Notifier owner;

    public ListenerNotifier(Notifier notifier) {
        this.owner = notifier;
    }

    @Override
    public final void run() {
        Notifier notifier = this.owner;
        notifier.refresh();
        if (notifier.listeners != null) {
            for (int i = 0; i < notifier.listeners.size(); i++) {
                ((Notifier.ProgressListener) notifier.listeners.get(i)).onUpdate(Notifier.copyOf(notifier.data));
            }
        }
    }
}
