package unnamed

import android.hardware.SensorManager
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object DeviceSessionHelper {

    private var anonymousId: String? = null

    val firstRun: AtomicBoolean = AtomicBoolean(true)

    val sessionActive: AtomicBoolean = AtomicBoolean(false)

    @Volatile
    var initialized: Boolean = false

    var sensorListener: SensorWatcher? = null
    var sensorManager: SensorManager? = null

    val sensorEventListener = SensorEventHandler()

    /**
     * Null while CrashGuard marks this object as crashing or on failure; otherwise one random
     * UUID, made once and reused afterwards.
     */
    fun getAnonymousId(): String? {

        if (CrashGuard.isObjectCrashing(DeviceSessionHelper::class.java)) {
            return null
        }

        return try {
            if (anonymousId == null) {
                anonymousId = UUID.randomUUID().toString()
            }
            anonymousId as String
        } catch (ex: Throwable) {
            // Failures go to CrashGuard instead of reaching the caller.
            CrashGuard.handleThrowable(DeviceSessionHelper::class.java, ex)
            null
        }
    }
}
