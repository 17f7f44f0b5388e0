@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import android.hardware.SensorManager
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.codeless.ViewIndexingTrigger
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object DeviceSessionHelper {

    private var anonymousId: String? = null

    val firstRun: AtomicBoolean = AtomicBoolean(true)

    val sessionActive: AtomicBoolean = AtomicBoolean(false)

    @Volatile
    var initialized: Boolean = false

    var sensorListener: ViewIndexer? = null
    var sensorManager: SensorManager? = null

    val sensorEventListener = ViewIndexingTrigger()

    /**
     * Null while CrashShieldHandler marks this object as crashing or on failure; otherwise one random
     * UUID, made once and reused afterwards.
     */
    fun getAnonymousId(): String? {

        if (CrashShieldHandler.isObjectCrashing(DeviceSessionHelper::class.java)) {
            return null
        }

        return try {
            if (anonymousId == null) {
                anonymousId = UUID.randomUUID().toString()
            }
            anonymousId as String
        } catch (ex: Throwable) {
            // Failures go to CrashShieldHandler instead of reaching the caller.
            CrashShieldHandler.handleThrowable(ex, DeviceSessionHelper::class.java)
            null
        }
    }
}
