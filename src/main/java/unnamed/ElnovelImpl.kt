/*
 * Collects visit statistics for one account and sends them as events through a Retrofit client.
 * Construction builds the HTTP client with a custom user agent, then moves visitor data from a
 * legacy file into StatsStorage and deletes that file. send updates the stored visitor counters,
 * builds a StatEvent and posts it. A failed post puts the event back on the stored queue, and a
 * successful post continues with that queue through sendStaleEvents. The queue and the visitor
 * record both live in store, so send, queueEvent and sendStaleEvents share that state.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration.UI_MODE_TYPE_APPLIANCE
import android.content.res.Configuration.UI_MODE_TYPE_CAR
import android.content.res.Configuration.UI_MODE_TYPE_DESK
import android.content.res.Configuration.UI_MODE_TYPE_NORMAL
import android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
import android.content.res.Configuration.UI_MODE_TYPE_WATCH
import android.content.res.Resources
import android.text.format.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import tv.zenbetix.people.config.ServerSettings
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.security.GeneralSecurityException
import java.text.Normalizer
import java.util.Calendar
import java.util.regex.Pattern

/**
 * The constructor does its network setup and file I/O synchronously on the calling thread.
 */
class ElnovelImpl @Throws(IOException::class, GeneralSecurityException::class) constructor(
    val context: Context,
    compte: String
) {
    val legacyFile: LegacyStatsFile = LegacyStatsFile(1)
    val store: StatsStorage = StatsStore(context)

    var retrofit: Retrofit? = null
    var api: ElnovelApi? = null

    val account: String = compte

    /**
     * Width in pixels from the system display metrics, read once at construction; 0 if the lookup
     * throws.
     */
    val screenWidth: Int = run {
        var width = 0
        try {
            width = Resources.getSystem().displayMetrics.widthPixels
        } catch (e: Exception) {
            // ignore
        }
        width
    }

    init {
        // build the api client
        if (retrofit == null) {

            // Stays "N/A" when the package lookup throws or versionName is null.
            var version = "N/A"
            try {
                version = context.packageManager
                    ?.getPackageInfo(context.packageName, 0)?.versionName ?: "N/A"
            } catch (e: Exception) {
                // ignore
            }
            var app = "app"
            try {
                // The app label goes through stripAccents, so "Café" becomes "Cafe".
                app = stripAccents(context.applicationInfo?.loadLabel(context.packageManager).toString())
            } catch (e: Exception) {
                // ignore
            }
            val userAgent = System.getProperty("http.agent")
            // Maps the UI mode type to a label. A normal mode splits on a smallest screen width of
            // 600dp, so 599dp gives mobile and 600dp gives tablet; any other mode falls to the
            // else label.
            val device = when {
                context.deviceModeType() == UI_MODE_TYPE_TELEVISION    -> "television"
                context.deviceModeType() == UI_MODE_TYPE_WATCH         -> "watch"
                context.deviceModeType() == UI_MODE_TYPE_CAR           -> "car"
                context.deviceModeType() == UI_MODE_TYPE_DESK          -> "desk"
                context.deviceModeType() == UI_MODE_TYPE_APPLIANCE     -> "appliance"
                context.deviceModeType() == UI_MODE_TYPE_NORMAL
                    && context.resources.configuration.smallestScreenWidthDp < 600  -> "mobile"
                context.deviceModeType() == UI_MODE_TYPE_NORMAL
                    && context.resources.configuration.smallestScreenWidthDp >= 600 -> "tablet"
                else                                                      -> "unkonwn"
            }

            // Example: label Cafe, version 2.1 and device tablet give "Cafe/2.1 <http.agent>
            // Android/tablet"; if the http.agent property is unset, the middle part is the text
            // null.
            val finalUserAgent = "$app/$version $userAgent Android/$device"

            // Every request made through api goes through this client and its HeaderInterceptor.
            val client = OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor(finalUserAgent))
                .build()
            retrofit = Retrofit.Builder()
                .baseUrl(ServerSettings.resolve("https://www.elnovel.com/"))
                .client(client)
                .build()
            // api is created only here; until then postEvent skips the call without error.
            api = retrofit!!.create(ElnovelApi::class.java)
        }
        // read the old preferences file and keep its visitor data
        val tab = ArrayList<String>()
        val fileStreamPath = context.getFileStreamPath(legacyFile.fileName)
        if (fileStreamPath.exists()) {
            try {
                BufferedReader(InputStreamReader(context.openFileInput(legacyFile.fileName))).use { reader ->
                    var line: String
                    while (reader.readLine().also { line = it } != null) {
                        tab.add(line)
                    }
                }
            } catch (e: Exception) {
                // ignore
            }
        }

        // only the first line holds the visitor data
        val iterator = tab.iterator()
        var oldVisitor: VisitorInfo? = null
        if (iterator.hasNext()) {
            // Fields are split on ';'. A 6-field line maps straight through. A 5-field line has no
            // first field, so that slot is empty and parts[0] fills the last slot. Any other count
            // migrates nothing.
            val parts = iterator.next().split(";").toTypedArray()
            if (parts.size == 5) {
                oldVisitor = VisitorInfo("", parts[1].toInt(), parts[2].toInt(), parts[3], parts[4], parts[0])
            } else if (parts.size == 6) {
                oldVisitor = VisitorInfo(parts[0], parts[1].toInt(), parts[2].toInt(), parts[3], parts[4], parts[5])
            }
        }
        if (oldVisitor != null) store.saveVisitor(oldVisitor)

        // The legacy file is deleted whether or not a visitor was parsed, so once deletion
        // succeeds the migration does not repeat on later constructions.
        val oldStoreFile = context.getFileStreamPath(legacyFile.fileName)
        if (oldStoreFile.exists()) {
            oldStoreFile.delete()
        }
    }

    companion object {

        /**
         * NFD splits an accented letter into its base letter plus a combining mark, and the mark
         * is removed. Any remaining non-ASCII character is then dropped, so "Élan" becomes "Elan",
         * while letters with no ASCII base vanish entirely.
         */
        @JvmStatic
        fun stripAccents(value: String): String {
            val nfdNormalizedString = Normalizer.normalize(value, Normalizer.Form.NFD)
            val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
            var normalizedString =  pattern.matcher(nfdNormalizedString).replaceAll("")
            val removePattern = Pattern.compile("[^\\p{ASCII}]")
            normalizedString = removePattern.matcher(normalizedString).replaceAll("")
            return normalizedString
        }
    }

    /**
     * Drops events a week old or more; a null timestamp counts as 0, so that event is dropped.
     * Then saves all but the first event and posts the first. postEvent calls back here after a
     * successful post while more remain, so the queue empties one event per round.
     */
    suspend fun sendStaleEvents() {
        val now = System.currentTimeMillis()
        val oldEvents = store.getEvents()

        val recentEvents = mutableListOf<StatEvent>()

        // events older than a week are dropped
        oldEvents.filterTo(recentEvents) {
            now - (it.timestamp ?: 0L) < DateUtils.WEEK_IN_MILLIS
        }

        val other = recentEvents.toMutableList()
        val first = other.removeFirstOrNull()
        // The remainder is saved before posting, so the event in flight is not in storage; a
        // failure appends it back at the end through queueEvent.
        store.saveEvents(other)
        if (first != null) postEvent(first, other.isNotEmpty())
    }

    private suspend fun postEvent(
        event: StatEvent,
        sendNext: Boolean
            ) {
        // Runs the blocking execute on the IO dispatcher. Only a thrown exception, such as a
        // network failure, requeues the event; an HTTP error response still returns normally from
        // Retrofit's execute and counts as sent.
        withContext(Dispatchers.IO) {
            val body = event.stringifyEvent()
            try {
                api?.sendEvent("api.php", body)?.execute()
            } catch (e: Exception) {
                // silently queue data in case of error
                queueEvent(event)
                return@withContext
            }
            // send next event
            if (sendNext) sendStaleEvents()
        }
    }

    /**
     * Stamps the event with the current time if it has none, so the one-week cutoff can apply,
     * then appends it. The save is skipped when the new list would reach 500, so at most 499
     * events are stored and a new event arriving at that size is lost.
     */
    fun queueEvent(event: StatEvent) {
        val old = event.timestamp
        event.timestamp = old ?: Calendar.getInstance().timeInMillis
        val list = store.getEvents()
            .toMutableList()
            .apply { add(event) }
        if (list.size < 500) store.saveEvents(list)
    }

    /**
     * Loads the visitor record from shared preferences and fills its empty fields. It then updates
     * the visit counters, saves the record and posts one event built from it.
     */
    internal suspend fun send(
        eventUid: String? = "0",
        eventId: String? = "0",
        eventNumber: String? = "0",
        evtName: String? = "0",
        evtTitle: String? = "0",
        evtTag: String? = "0",
        evtLabel: String? = "0"
    ) {
        val pv = VisitorInfo(
            store.sharedPreferences.getString(prefKey(1), "") ?: "",
            store.sharedPreferences.getInt(prefKey(2), 0),
            store.sharedPreferences.getInt(prefKey(3), 0),
            store.sharedPreferences.getString(prefKey(4), "") ?: "",
            store.sharedPreferences.getString(prefKey(5), "") ?: "",
            store.sharedPreferences.getString(prefKey(6), "") ?: ""
        )

        val nowMillis = Calendar.getInstance().timeInMillis
        val now = nowMillis.toString()

        // Empty values mean no earlier visit: periodStart and lastVisit default to now. The new
        // session id is a random number, "_" and now. visitorId takes that first session id and
        // keeps it afterwards.
        pv.periodStart = if (pv.periodStart.isEmpty()) now else pv.periodStart
        var isFirstVisit = false
        pv.lastVisit = if (pv.lastVisit.isEmpty()) {
            isFirstVisit = true
            now
        } else pv.lastVisit
        pv.sessionId = if (pv.sessionId.isEmpty()) Math.random().toString() + "_" + now else pv.sessionId
        pv.visitorId = if (pv.visitorId.isEmpty()) pv.sessionId else pv.visitorId

        val today = Calendar.getInstance()
        today.timeInMillis = nowMillis

        val todayMonth = today.get(Calendar.MONTH)
        val todayDay = today.get(Calendar.DAY_OF_MONTH)
        val todayYear = today.get(Calendar.YEAR)
        val todaySecond = today.get(Calendar.SECOND)
        val todayMinute = today.get(Calendar.MINUTE)
        val lastConnexion = pv.lastVisit.toLong()
        // A visit is new only when more than 30 minutes separate now from lastVisit: with a last
        // visit at 10:00, a call at 10:31 starts a new session and one at 10:20 keeps it.
        val epsilon = 30L * 60 * 1000 /* epsilon between 2 connexions in milliseconds (30 min) */
        val timeToLastView = lastConnexion + epsilon
        val hasTimePassedSinceLastConnection = nowMillis > timeToLastView

        if (hasTimePassedSinceLastConnection) pv.sessionId = Math.random().toString() + "_" + now

        val nDay = Calendar.getInstance()
        nDay.timeInMillis = lastConnexion

        val lastMonth = nDay.get(Calendar.MONTH)
        val lastDay = nDay.get(Calendar.DAY_OF_MONTH)
        // ud becomes 1 only for a repeat call within 30 minutes in the same month. On a first
        // visit lastVisit equals now, and isFirstVisit keeps ud at 0.
        var ud = 0
        // new month ? set unique monthly visits to 1
        // else increment as we're on the same month
        if (todayYear == nDay.get(Calendar.YEAR)) {
            if (todayMonth == lastMonth) {
                // new visit if more than 30 minutes have passed
                if (hasTimePassedSinceLastConnection) {
                    // nb of visits
                    pv.monthlyVisits++
                    // same day ? increment unique daily visits
                    if (todayDay == lastDay) {
                        pv.dailyVisits++
                    }
                    // a new day: set unique daily visits to 1
                    else {
                        pv.dailyVisits = 1
                    }
                    // less than 30 minutes since the last connection: same visit
                } else if (!isFirstVisit) {
                    ud = 1
                }
            } else {
                pv.monthlyVisits = 1
                pv.dailyVisits = 1
                pv.periodStart = now
            }
        } else {
            pv.monthlyVisits = 1
            pv.dailyVisits = 1
            pv.periodStart = now
        }
        // A first visit within the same month leaves the counters untouched, so zero counts are
        // raised to 1 here.
        if (pv.dailyVisits == 0) pv.dailyVisits = 1

        if (pv.monthlyVisits == 0) pv.monthlyVisits = 1

        pv.lastVisit = now
        // Whole days since periodStart, truncated: 3 days and 20 hours gives 3. A negative result,
        // such as after the clock moves back, is sent as 0.
        val diffMilliseconds = java.lang.Long.parseLong(now) - java.lang.Long.parseLong(pv.periodStart)
        val diffDays = (diffMilliseconds / (24 * 60 * 60 * 1000)).toInt()

        store.saveVisitor(pv)

        // Seconds then minutes, joined with no padding or separator: second 5 and minute 30 give
        // "530".
        val minuteSecond = todaySecond.toString() + todayMinute

        val event = StatEvent(
            account,
            screenWidth,
            pv,
            eventUid,
            eventId,
            eventNumber,
            evtName,
            evtTitle,
            evtTag,
            evtLabel,
            minuteSecond,
            ud,
            if (diffDays < 0) 0 else diffDays
        )
        // With sendNext true, a successful post goes on to drain the stored queue.
        postEvent(event, sendNext = true)
    }
}
