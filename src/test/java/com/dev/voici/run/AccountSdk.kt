package com.dev.voici.run

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import unnamed.TorviToImpl

/** Forgets the account SDK's one instance a process, so that a test starts from the app's fresh state. */
fun forgetAccountSdk() {
    TorviToImpl::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

/**
 * Signs out as the profile's button does. Its last step, Credentials.getClient, needs a newer
 * play-services-basement than the build has (see AuthManagerTest), after the local session is
 * cleared.
 */
fun logout(torviTo: TorviToImpl) {
    try {
        torviTo.logout()
    } catch (basementTooOld: NoSuchMethodError) {
    }
    shadowOf(Looper.getMainLooper()).idle()
}
