/*
 * Declares the contract for a connection component that also receives activity callbacks and
 * connection events, with connect, disconnect, reset, sign-in hooks and an observable state.
 */
package unnamed

import androidx.lifecycle.LiveData

interface ConnectionManager : ActivityCallbacks, ConnectionObserver {

  fun onSignUpFlow(shouldSet : Boolean, src: ShareTarget?)

  fun isConnected() : Boolean?

  fun onAuth(deviceInfo: ShareTarget?, pkg: String, label: String?)

  fun getState() : LiveData<Result2>?

  fun connectWithId(peopleId: Int, deviceInfo: ShareTarget?)

  fun connect(deviceInfo: ShareTarget?)

  fun disconnect()

  fun reset()

  fun onLoginClick()
}
