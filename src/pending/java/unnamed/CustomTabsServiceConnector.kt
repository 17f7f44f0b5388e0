package unnamed

import android.content.ComponentName
import android.os.RemoteException
import java.util.concurrent.locks.ReentrantLock

class CustomTabsServiceConnector : ne0() {
        override fun onCustomTabsServiceConnected(name: ComponentName, newClient: le0) {
            try {
                // A RemoteException here is ignored, so the client is still stored below.
                newClient.a.J0()
            } catch (e: RemoteException) {
                // ignored
            }
            customTabsClient = newClient
            // The session is created at most once, under the lock, so concurrent connections
            // cannot create two.
            sessionLock.lock()
            if (customTabsSession == null && customTabsClient != null) {
                customTabsSession = customTabsClient?.b()
            }
            sessionLock.unlock()
        }

        /**
         * Disconnecting leaves the stored client and session untouched.
         */
        override fun onServiceDisconnected(componentName: ComponentName) {
        }

        companion object {
            var customTabsSession: oe0? = null
            val sessionLock = ReentrantLock()
            var customTabsClient: le0? = null
        }
    }
