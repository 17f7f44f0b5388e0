package com.dev.voici.run

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Lets the main looper and the app's background work (its executors, the stand-in server's
 * answers) run until [done], for up to 20 s, as a busy machine is slow; the test's own assertions
 * then say what is missing.
 */
fun waitFor(done: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }
}
