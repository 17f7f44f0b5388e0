/*
 * A Runnable that, when run, passes a fixed position to the owner's position listener, if one is
 * set. The owner must in fact be a ListenerRegistry.ListenerHolder.
 */
package unnamed;

public final class CallbackDispatcher implements Runnable {
  public final ListenerSource owner;
  public final int position;

  public CallbackDispatcher(ListenerSource owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void run() {
    // The cast throws ClassCastException if the owner is any other kind of ListenerSource.
    ListenerRegistry.ListenerHolder holder = (ListenerRegistry.ListenerHolder) this.owner;
    // The listener is read at run time, not at construction, so a listener set or cleared in
    // between is honoured; with none set, the position is dropped.
    ViewFinder.PositionListener listener = holder.positionListener;
    if (listener != null) {
      listener.onPosition(this.position);
    }
  }
}
