/*
 * Keeps one process-wide Custom Tabs client and session in companion fields. On connect it warms
 * the browser up and stores the client. Under sessionLock, it then opens a session only if none
 * exists. On disconnect both fields are cleared under the same lock, so a later connect opens a
 * fresh session.
 */
package unnamed

import android.content.ComponentName
import android.os.RemoteException
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import java.util.concurrent.locks.ReentrantLock

class CustomTabsServiceConnector : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(name: ComponentName, newClient: CustomTabsClient) {
            try {
                // A RemoteException from warmup is ignored, so the client is still stored and a
                // session still opened.
                newClient.warmup(0L)
            } catch (e: RemoteException) {
                // ignored
            }
            customTabsClient = newClient
            sessionLock.lock()
            if (customTabsSession == null && customTabsClient != null) {
                customTabsSession = customTabsClient?.newSession(null)
            }
            sessionLock.unlock()
        }

        /**
         * Disconnecting clears the stored client and session.
         */
        override fun onServiceDisconnected(componentName: ComponentName) {
            sessionLock.lock()
            customTabsClient = null
            customTabsSession = null
            sessionLock.unlock()
        }

        companion object {
            var customTabsSession: CustomTabsSession? = null
            val sessionLock = ReentrantLock()
            var customTabsClient: CustomTabsClient? = null
        }
    }
