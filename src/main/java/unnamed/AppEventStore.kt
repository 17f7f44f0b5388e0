/*
 * Keeps app events grouped per ApplicationKey and makes them serializable. On write, writeReplace
 * swaps the store for a Proxy that holds the same map; on read, the Proxy's readResolve rebuilds a
 * fresh AppEventStore from that map. Every entry point returns early or swallows the throwable
 * through CrashShieldHandler once this object is flagged, so failures end in a null result or a
 * skipped add rather than an exception.
 */
package unnamed

import com.facebook.appevents.AppEvent
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.io.Serializable

class AppEventStore : Serializable {

    val events: HashMap<ApplicationKey, MutableList<AppEvent>> = HashMap()

    constructor()

    constructor(appEventMap: HashMap<ApplicationKey, MutableList<AppEvent>>) {
        events.putAll(appEventMap)
    }

    /**
     * Returns null instead of a Proxy when the object is flagged or building the Proxy throws.
     */
    private fun writeReplace(): Any? {
        if (CrashShieldHandler.isObjectCrashing(this)) return null
        try {
            return Proxy(events)
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
            return null
        }
    }

    /**
     * Skipped once CrashShieldHandler flags this object. A key's first batch is copied into a new list;
     * later batches are appended to it.
     */
    fun add(key: ApplicationKey, appEvents: List<AppEvent>) {
        if (CrashShieldHandler.isObjectCrashing(this)) return
        try {
            if (!events.containsKey(key)) {
                events[key] = appEvents.toMutableList()
                return
            }
            events[key]?.addAll(appEvents)
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
        }
    }

    /**
     * Stands in for the store in the serialized form and carries only the event map.
     */
    class Proxy(val events: HashMap<ApplicationKey, MutableList<AppEvent>>) : Serializable {

        private fun readResolve(): Any = AppEventStore(events)
    }
}
