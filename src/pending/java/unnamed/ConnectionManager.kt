package unnamed

import androidx.lifecycle.LiveData

interface ConnectionManager : DialogDismissListener, ActivityCallbacks, ConnectionObserver {

  fun setAutoReconnect(shouldSet : Boolean, deviceInfo: DeviceInfo)

  /**
   * Nullable, so callers must handle an unknown state besides true and false.
   */
  fun isConnected() : Boolean?

  fun sendRequest(deviceInfo: DeviceInfo, pkg: String, label: String)

  fun getConnectionState() : LiveData<ConnectionState>

  fun connectWithId(peopleId: Int, deviceInfo: DeviceInfo)

  fun connect(deviceInfo: DeviceInfo)

  fun disconnect()

  fun reset()

  fun release()
}
