/*
 * Reads the active network state, stores it on the listener, and posts a ConnectivityStateNotifier
 * to the main handler only when the state differs from the stored one. Repeated checks that give
 * the same result post nothing.
 */
package unnamed;

import android.net.NetworkInfo;
import android.util.Log;

public final class ConnectivityCheckTask implements Runnable {
  public final ConnectivityReceiver.ConnectivityListener monitor;

  public ConnectivityCheckTask(ConnectivityReceiver.ConnectivityListener monitor) {
    this.monitor = monitor;
  }

  @Override
  public void run() {
    boolean wasConnected = this.monitor.connected;
    ConnectivityReceiver.ConnectivityListener monitor = this.monitor;
    boolean connected = false;
    try {
      // A null NetworkInfo means there is no active network, so connected stays false.
      NetworkInfo info = monitor.connectivityManagerProvider.get().getActiveNetworkInfo();
      if (info != null) {
        if (info.isConnected()) {
          connected = true;
        }
      }
    } catch (RuntimeException ignored) {
      // assume a connection when the state cannot be read
      connected = true;
    }
    monitor.connected = connected;
    // The state is compared with the value captured before the update. For example, a change from
    // true to false posts one notifier, while false followed by false posts none.
    if (wasConnected != this.monitor.connected) {
      if (Log.isLoggable("ConnectivityMonitor", 3)) {
        boolean isConnected = this.monitor.connected;
      }
      ConnectivityReceiver.ConnectivityListener monitor2 = this.monitor;
      boolean nowConnected = monitor2.connected;
      Runnable notifier = new ConnectivityStateNotifier(monitor2, nowConnected);
      BitmapUtil.getMainHandler().post(notifier);
    }
  }
}
