package unnamed

import com.google.gson.Gson

/**
 * One page view for the Elnovel counter [account], as [ElnovelImpl.send] builds it: the screen
 * width, the visitor's counters, the event's fields, the send time's second and minute, whether it
 * repeats a hit of the same visit ([ud]) and the days since the counting period began. It is kept
 * in [StatsStore]'s queue (with [timestamp], its first attempt) until it is sent.
 */
class StatEvent(
    val account: String,
    val screenWidth: Int,
    val visitor: VisitorInfo,
    val eventUid: String?,
    val eventId: String?,
    val eventNumber: String?,
    val evtName: String?,
    val evtTitle: String?,
    val evtTag: String?,
    val evtLabel: String?,
    val minuteSecond: String,
    val ud: Int,
    val diffDays: Int
) {
    var timestamp: Long? = null

    /** The event as JSON, the body of the counter's request. */
    fun stringifyEvent(): String = Gson().toJson(this)
}
