/*
 * Chooses the Random implementation by Android SDK level, read through reflection so that a failed
 * lookup gives null instead of an exception. The file-level suppression allows this file to use
 * the standard library's FallbackThreadLocalRandom.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.os.Build
import kotlin.random.FallbackThreadLocalRandom
import kotlin.random.Random

open class DeviceAwareProvider : SuppressingExceptionHandler() {
    final override fun defaultRandom(): Random {
        // FallbackThreadLocalRandom is used only when a known SDK level is below UPSIDE_DOWN_CAKE. An
        // unknown level selects ThreadLocalRandomSource.
        return if (BuildVersion.SDK_INT.takeIf { it != null && it < Build.VERSION_CODES.UPSIDE_DOWN_CAKE } != null) FallbackThreadLocalRandom()
        else ThreadLocalRandomSource()
    }

    object BuildVersion {
        /**
         * Computed once, on first use of BuildVersion. An exception, a non-Int value or a value of
         * zero or less all give null, while a level such as 33 is kept as is.
         */
        val SDK_INT = kotlin.runCatching {
            Class
                .forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
        }.getOrNull().let { sdkInt ->
            if (sdkInt is Int) sdkInt.takeIf { it > 0 }
            else null
        }
    }
}
