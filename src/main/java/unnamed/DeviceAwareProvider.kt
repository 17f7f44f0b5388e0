@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.os.Build
import kotlin.random.FallbackThreadLocalRandom as LegacyRandomSource
import kotlin.random.Random as RandomSource

open class DeviceAwareProvider : SuppressingExceptionHandler() {
    final override fun defaultRandom(): RandomSource {
        // LegacyRandomSource is used only when a known SDK level is below UPSIDE_DOWN_CAKE. An
        // unknown level selects ThreadLocalRandomSource.
        return if (BuildVersion.SDK_INT.takeIf { it != null && it < Build.VERSION_CODES.UPSIDE_DOWN_CAKE } != null) LegacyRandomSource()
        else ThreadLocalRandomSource()
    }

    object BuildVersion {
        /**
         * Read by reflection so a runtime without that class yields null instead of throwing;
         * values of zero or less also become null.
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
