/*
 * setUserTags and trackEvent each build a NetworkEvent stamped with the current time, store it as
 * Gson JSON through the shared DataSource, then call scheduleSync. enable only reschedules, and
 * disable cancels both unique works by name. scheduleSync packs the config and device flags into
 * one WorkManager input and always enqueues the periodic push. It adds a one-off push only when
 * the PREVIOUS_JOB_RUNNING_TIMESTAMP preference, or the stored row count, calls for it.
 */
package unnamed

import android.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import tv.zenbetix.witness.mediarithmics.data.db.DataSource
import tv.zenbetix.witness.mediarithmics.data.db.DatabaseService
import tv.zenbetix.witness.mediarithmics.data.network.model.NetworkEvent
import tv.zenbetix.witness.mediarithmics.data.network.model.NetworkProperty
import tv.zenbetix.witness.mediarithmics.work.PushRecordToMediaritmicsWork

/**
 * The Mediarithmics analytics provider: each tracked screen (app_view) and event (app_event) is
 * stored as a row of its own SQLite store, and PushRecordToMediaritmicsWork, scheduled here as
 * unique one-off and periodic work, posts the stored rows signed with [config]'s keys.
 */
class MediarithmicsTracker(val config: MediarithmicsConfig) : AnalyticsProvider() {

    /**
     * getVendorIds returns this same array instance on every call.
     */
    private val ids = arrayOf("5e865b37b8e05c4e491e73a4")

    /**
     * One Gson instance serializes every stored event.
     */
    val gson = Gson()

    override fun getVendorIds(): Array<String> {
        return ids
    }

    override fun isPaused(): Boolean {
        return false
    }

    override fun isReady(): Boolean {
        return false
    }

    override fun setUserTags(ctx: ContextTitleProvider, properties: List<CustomDimension>) {
        // A screen view records only the screen's name and title. Action, category and label are
        // left out.
        val event = NetworkEvent(System.currentTimeMillis(), "app_view", NetworkProperty(ctx.getName(), ctx.getTitle()))
        val src = DatabaseService.getDataSource(getContext())
        src.insertOrUpdateActivity(gson.toJson(event), false)
        scheduleSync(src)
    }

    override fun trackEvent(eventCategory: String, eventAction: String, eventLabel: String, eventValue: String?, ctx: ContextTitleProvider?, properties: List<CustomDimension>) {
        // ctx may be null here, so the stored name and title can both be null.
        val timestamp = System.currentTimeMillis()
        val property = NetworkProperty(ctx?.getName(), ctx?.getTitle(), eventAction, eventCategory, eventLabel)
        val event = NetworkEvent(timestamp, "app_event", property)
        val src = DatabaseService.getDataSource(getContext())
        src.insertOrUpdateActivity(gson.toJson(event), false)
        scheduleSync(src)
    }

    override fun disable() {
        super.disable()
        val workManager = WorkManager.getInstance(getContext())
        // Cancel both unique sync works in the background
        workManager.cancelUniqueWork("tv.zenbetix.witness.mediarithmics.work.SYNC_DATA_REPEAT")
        workManager.cancelUniqueWork("tv.zenbetix.witness.mediarithmics.work.SYNC_DATA")
    }

    /**
     * Re-enabling schedules a sync even with no new event, so rows already stored still get
     * pushed.
     */
    override fun enable() {
        super.enable()
        val src = DatabaseService.getDataSource(getContext())
        scheduleSync(src)
    }

    /**
     * src is used only to count the stored activities against the page size.
     */
    fun scheduleSync(src: DataSource) {
        val data = hashMapOf<String, Any?>(
            "ARG_DATAMART_ID" to config.datamartId,
            "ARG_APP_ID" to config.appId,
            "ARG_KEY_ID" to config.keyId,
            "ARG_SECRET_KEY" to config.secretKey
        )

        // toBoolean is true only for "true" in any letter case. For example "TRUE" gives true,
        // "yes" gives false, and a missing property or value gives false.
        data["ARG_CONNECTED"] = Analytics.properties[11]?.value?.toBoolean() ?: false
        data["ARG_PREMIUM"] = config.premium
        data["ARG_TABLET"] = Analytics.application.isTablet()
        val pageSize = config.pageSize
        data["ARG_PAGE_SIZE"] = pageSize

        // Each optional string is added only when it is non-null and non-empty, so the worker
        // finds the key absent rather than empty.
        config.accountType?.let {
            if (it.isNotEmpty()) data["ARG_ACCOUNT_TYPE"] = it
        }

        config.zipcode?.let {
            if (it.isNotEmpty()) data["ARG_ZIPCODE"] = it
        }

        config.email?.let {
            if (it.isNotEmpty()) data["ARG_EMAIL"] = it
        }

        val inputData = Data(data)
        Data.toByteArrayInternal(inputData)
        // Both the periodic and the one-off request wait until a network connection is available.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // WorkManager's shortest period, 15 minutes; KEEP leaves a scheduled periodic sync as it is.
        val periodicBuilder = PeriodicWorkRequest.Builder(PushRecordToMediaritmicsWork::class.java, 15, TimeUnit.MINUTES)
        // Under KEEP, a periodic request that is already scheduled keeps the input data it was
        // built with. It does not pick up this newer data.
        periodicBuilder.setConstraints(constraints).setInputData(inputData)
        val syncRequest = periodicBuilder.build()
        WorkManager.getInstance(getContext()).enqueueUniquePeriodicWork("tv.zenbetix.witness.mediarithmics.work.SYNC_DATA_REPEAT", ExistingPeriodicWorkPolicy.KEEP, syncRequest)

        // Mode 0 is Context.MODE_PRIVATE. The default shared preferences file is read here.
        val prefs = getContext().getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(getContext()), 0)
        val previousJobTime = prefs.getLong("PREVIOUS_JOB_RUNNING_TIMESTAMP", -1L)
        // Push right away when no job has run yet, the last run is more than 6 hours old,
        // or at least a page of activities is stored
        if (previousJobTime < 0 || (System.currentTimeMillis() - previousJobTime) > 21600000L || src.activityCount() >= pageSize) {
            // Example: a last run 5 hours ago, with 30 rows stored and a page size of 50, passes
            // none of the tests. Those rows then wait for the periodic push.
            val oneTimeBuilder = OneTimeWorkRequest.Builder(PushRecordToMediaritmicsWork::class.java)
            oneTimeBuilder.setConstraints(constraints).setInputData(inputData)
            val workRequest = oneTimeBuilder.build()
            // KEEP drops this request while an earlier SYNC_DATA request is still pending or
            // running.
            WorkManager.getInstance(getContext()).enqueueUniqueWork("tv.zenbetix.witness.mediarithmics.work.SYNC_DATA", ExistingWorkPolicy.KEEP, workRequest)
        }
    }

    /**
     * The provider shows as "Mediarithmics" wherever it is printed.
     */
    override fun toString() = "Mediarithmics"

}
