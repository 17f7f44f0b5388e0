package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The Elnovel SDK's preferences: the visitor, each field under its [prefKey] (1 to 6, in
 * [VisitorInfo]'s order, as [ElnovelImpl.send] reads them back), and the queue of events not sent
 * yet, as JSON.
 */
class StatsStore(context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("elnovel_stats", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun saveVisitor(visitor: VisitorInfo) {
        sharedPreferences.edit()
            .putString(prefKey(1), visitor.visitorId)
            .putInt(prefKey(2), visitor.monthlyVisits)
            .putInt(prefKey(3), visitor.dailyVisits)
            .putString(prefKey(4), visitor.periodStart)
            .putString(prefKey(5), visitor.lastVisit)
            .putString(prefKey(6), visitor.sessionId)
            .apply()
    }

    fun getEvents(): List<StatEvent> =
        sharedPreferences.getString(EVENTS, null)
            ?.let { gson.fromJson<List<StatEvent>>(it, object : TypeToken<List<StatEvent>>() {}.type) }
            .orEmpty()

    fun saveEvents(events: List<StatEvent>) {
        sharedPreferences.edit().putString(EVENTS, gson.toJson(events)).apply()
    }

    private companion object {
        const val EVENTS = "events"
    }
}

/** The preference key of the visitor's field number [index] (1 to 6). */
fun prefKey(index: Int): String = "visitor_$index"
