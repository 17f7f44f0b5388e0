/*
 * Sends locally stored activity records to a remote user-activities endpoint in pages, signing
 * each request with an HMAC-SHA256 of the URI, key id, timestamp and JSON body. doWork reads its
 * settings from the work input data, hashes the e-mail, and builds a device identifier from the
 * advertising ID or, failing that, the Android ID. It then loops: read a page from the data
 * source, wrap the decoded events into one NetworkActivity, sign and post it, and delete the page
 * when the server accepts it or answers 404 or 401. An error ends the loop, cancels the two unique
 * sync works and returns Retry, and a last-run timestamp is saved to the default shared
 * preferences after the loop.
 */
package tv.zenbetix.witness.mediarithmics.work

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.spec.SecretKeySpec
import tv.zenbetix.witness.mediarithmics.data.db.DatabaseService
import tv.zenbetix.witness.mediarithmics.data.network.RestService
import tv.zenbetix.witness.mediarithmics.data.network.model.NetworkActivity
import tv.zenbetix.witness.mediarithmics.data.network.model.NetworkEmail
import tv.zenbetix.witness.mediarithmics.data.network.model.NetworkEvent
import tv.zenbetix.witness.mediarithmics.data.network.model.NetworkLocation
import androidx.work.WorkManager
import com.google.gson.GsonBuilder
import javax.crypto.Mac
import unnamed.Analytics

class PushRecordToMediaritmicsWork(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /**
     * HTML escaping is off, so characters such as < or & stay literal in the JSON whose bytes are
     * signed.
     */
    private val gson by lazy {
        GsonBuilder()
            .disableHtmlEscaping()
            .create()
    }

    /**
     * One data source per worker instance, used for every page read and removal in doWork.
     */
    private val dataSource = DatabaseService.getDataSource(applicationContext)

    override suspend fun doWork(): Result {
        // With nothing stored, the sync works are cancelled and the run counts as a success.
        if (!dataSource.hasActivities()) {
            log("no activity to send")
            cancelSyncJobs()
            return Result.Success()
        }

        val datamartId: String? = inputData.getString("ARG_DATAMART_ID")
        val appId: String? = inputData.getString("ARG_APP_ID")
        val keyId: String? = inputData.getString("ARG_KEY_ID")
        val secretKey: String? = inputData.getString("ARG_SECRET_KEY")
        // A missing e-mail leaves user null; otherwise the address becomes an MD5 hex digest.
        val user : NetworkEmail? = inputData.getString("ARG_EMAIL")?.let {
            // MD5 hex digest of the e-mail address
            val hashedEmail = try {
                val digest = MessageDigest.getInstance("MD5")
                digest.update(it.toByteArray(Charsets.UTF_8))
                val messageDigest = digest.digest()
                val hexString = StringBuilder()
                for (byte in messageDigest) {
                    // Masking with 0xff makes negative bytes positive and padding keeps two
                    // digits: byte -16 gives 240 and "f0", byte 5 gives "5" and then "05".
                    var hex = Integer.toHexString(byte.toInt() and 0xff)
                    while (hex.length < 2) {
                        hex = "0$hex"
                    }
                    hexString.append(hex)
                }
                hexString.toString()
            } catch (exception: NoSuchAlgorithmException) {
                exception.printStackTrace()
                ""
            }
            NetworkEmail(hash = hashedEmail)
        }
        val networkLocation : NetworkLocation? = inputData.getString("ARG_ZIPCODE")?.let {
            NetworkLocation(zipCode = it)
        }
        val isConnected: Boolean = inputData.getBoolean("ARG_CONNECTED", false)
        val accountType: String? = inputData.getString("ARG_ACCOUNT_TYPE")
        val isPremium: Boolean = inputData.getBoolean("ARG_PREMIUM", false)
        // The safe cast means a missing or non-Int value falls back to 10, so a page size stored
        // as a Long would be ignored.
        val pageSize: Int = inputData.keyValueMap["ARG_PAGE_SIZE"] as? Int ?: 10
        val isTablet: String = inputData.getBoolean("ARG_TABLET", false).let { if (it) "tablet" else "mobile" }

        // All four credentials must be non-empty to send; otherwise nothing is posted and the else
        // branch ends in Success, so the work is not retried.
        if (!TextUtils.isEmpty(datamartId) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(keyId) && !TextUtils.isEmpty(secretKey)) {
            // An exception from the advertising ID lookup falls back to "ANDROID_" plus the
            // Android ID, and either value gets the "mob:and:raw:" prefix.
            val cookieId = try {
                val adInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
                adInfo.id
            } catch (exception: Exception) {
                "ANDROID_" + Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
            }.let {
                "mob:and:raw:$it"
            }

            val restService = RestService(enableLogging = Analytics.debugEnabled)
            val startTime = System.currentTimeMillis()
            var isSuccessful = true
            // Each pass sends at most pageSize records and repeats while records remain and the
            // last post succeeded; a successful page is removed before the check.
            do {
                val activities = dataSource.getActivities(pageSize)
                val pageStartTime = System.currentTimeMillis()
                // The same timestamp goes into the body, the signed message and the X-Mics-Ts
                // header, so all three must match.
                val timestamp = System.currentTimeMillis()
                val onStorageActivity = NetworkActivity(
                    timestamp = timestamp,
                    type = "APP_VISIT",
                    appId = appId!!,
                    device = isTablet,
                    userAgent = cookieId,
                    sessionStatus = "IN_SESSION",
                    location = networkLocation,
                    emailHash = user,
                    isConnected = isConnected,
                    accountType = accountType,
                    isPremium = isPremium,
                    events = activities.map {
                        // Each stored record holds event JSON that is decoded back into a
                        // NetworkEvent.
                        gson.fromJson(it.json, NetworkEvent::class.java)
                    }
                )
                val activityMessage = gson.toJson(onStorageActivity)
                val postActivityHeaders = HashMap<String, String>()
                val uri = "/v1/datamarts/$datamartId/user_activities"
                // Signed message: uri, key id, timestamp and body, one per line
                val message = "$uri\n$keyId\n$timestamp\n$activityMessage"
                Analytics.logDebug("message : $message")
                // The key is the UTF-8 bytes of secretKey, and NO_WRAP keeps the Base64 MAC on one
                // line so it fits in a header.
                val secretKeySpec = SecretKeySpec(secretKey!!.toByteArray(Charsets.UTF_8), "HmacSHA256")
                val sha256_HMAC = Mac.getInstance("HmacSHA256")
                sha256_HMAC.init(secretKeySpec)
                val mac = Base64.encode(sha256_HMAC.doFinal(message.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
                postActivityHeaders["X-Mics-Mac"] = String(mac, Charsets.UTF_8)
                postActivityHeaders["X-Mics-Key-Id"] = keyId!!
                postActivityHeaders["X-Mics-Ts"] = timestamp.toString()

                try {
                    val response = restService.postActivities(gson, datamartId!!, onStorageActivity, postActivityHeaders)
                    // use closes the response once it has been handled.
                    response.use {
                        log("onResponse : $response")

                        if (!response.isSuccessful) {
                            // On a 404 or 401 the page is dropped so it is not sent again; on
                            // other error codes the records stay stored. Either way the loop ends
                            // and the sync works are cancelled.
                            if (response.code == 404 || response.code == 401) {
                                dataSource.removeActivities(activities)
                            }
                            cancelSyncJobs()
                            Log.e("TAG-MediarithmicsImpl", "onFailure", Throwable("response not successful : ${response.code}"))
                            isSuccessful = false
                        } else {
                            dataSource.removeActivities(activities)
                            isSuccessful = true
                        }
                    }
                } catch (throwable: Throwable) {
                    // An exception keeps the page stored, cancels the sync works and ends the
                    // loop.
                    Log.e("TAG-MediarithmicsImpl", "onFailure", throwable)
                    cancelSyncJobs()
                    isSuccessful = false
                }

                log("send page => ${System.currentTimeMillis() - pageStartTime}")
            } while (dataSource.hasActivities() && isSuccessful)

            log("send all activities => ${System.currentTimeMillis() - startTime}")

            // The run time is written whether or not the last page succeeded.
            val mPreferences = applicationContext.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(applicationContext), Context.MODE_PRIVATE)
            mPreferences.edit().putLong("PREVIOUS_JOB_RUNNING_TIMESTAMP", System.currentTimeMillis()).apply()

            // Retry asks WorkManager to reschedule this work with its backoff policy.
            return if (isSuccessful) Result.Success() else Result.Retry()
        } else {
            Analytics.logDebug("missing information datamartId: $datamartId | appId: $appId | secretKey : ${if (TextUtils.isEmpty(secretKey)) secretKey else "****"} | keyId : $keyId")
        }

        return Result.Success()
    }

    /** Cancels the scheduled sync works. */
    private fun cancelSyncJobs() {
        val workManager = WorkManager.getInstance(applicationContext)
        // Both the one-off and the repeating unique work are cancelled, so neither runs until it
        // is enqueued again.
        workManager.cancelUniqueWork("tv.zenbetix.witness.mediarithmics.work.SYNC_DATA")
        workManager.cancelUniqueWork("tv.zenbetix.witness.mediarithmics.work.SYNC_DATA_REPEAT")
    }

    companion object {
        /**
         * All debug output from this worker goes through here with a shared tag prefix.
         */
        private fun log(message: String) {
            Analytics.logDebug("TAG-MediarithmicsImpl -> $message ")
        }
    }
}
