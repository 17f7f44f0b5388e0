/*
 * Looks up setRemoveOnCancelPolicy(boolean) on ScheduledThreadPoolExecutor once, by reflection. If
 * the lookup throws, the field is null, so callers must check it before use.
 */
package unnamed

import java.lang.reflect.Method
import java.util.concurrent.ScheduledThreadPoolExecutor

object RemoveOnCancelPolicy {
    @JvmField
    val removeOnCancelMethod: Method? = try {
        ScheduledThreadPoolExecutor::class.java.getMethod(
            "setRemoveOnCancelPolicy",
            java.lang.Boolean.TYPE
        )
    } catch (th: Throwable) {
        null
    }
}
